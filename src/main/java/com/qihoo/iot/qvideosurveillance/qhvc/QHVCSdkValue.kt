/*
 * Mutable holder for one play session's parameters: credentials, device identifiers, session type
 * and id, and the callback to notify. Every field starts empty, zero or null and is filled in by
 * the caller, so nothing here checks that values are present or consistent.
 */
package com.qihoo.iot.qvideosurveillance.qhvc

import com.qihoo.iot.qvideosurveillance.QVSPlayCallback

import java.util.Arrays

class QHVCSdkValue {
    var appId: String = ""
    var authorization: String = ""
    var authTime: Long = 0
    var randomNum: Int = 0
    var productId: String = ""
    var sn: String = ""
    var internal: Int = 0
    var refreshInterval: Int = 0
    var indexArray: IntArray? = null
    var keyArray: Array<String>? = null
    var pk: String = ""
    var dn: String = ""
    var sessionType: SessionType? = null
    var sessionId: String = ""
    var callback: QVSPlayCallback? = null

    /**
     * Arrays go through Arrays.toString so their contents are printed rather than their identity,
     * and a null array prints as null.
     */
    override fun toString(): String {
        return "QHVCSdkValue(appId='$appId', authorization='$authorization', authTime=$authTime, " +
                "randomNum=$randomNum, productId='$productId', sn='$sn', internal=$internal, " +
                "refreshInterval=$refreshInterval, indexArray=${indexArray?.let { Arrays.toString(it) }}, " +
                "keyArray=${keyArray?.let { Arrays.toString(it) }}, pk='$pk', dn='$dn', " +
                "sessionType=$sessionType, sessionId='$sessionId', callback=$callback)"
    }
}
