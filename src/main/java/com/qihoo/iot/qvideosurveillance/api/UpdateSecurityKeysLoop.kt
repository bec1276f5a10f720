/*
 * Keeps the stream keys current. It fetches a codebook by product key and device name, stores its
 * index array, key array and interval on qhvcSdkValue, and pushes the keys to QHVCNetGodSees. It
 * then sleeps and fetches again. The loop runs until the coroutine is cancelled or getCodeBook
 * throws a QVSException, which is reported through onGetVCloudInfoFail.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.net.iot.NetWorkAPI
import com.qihoo.iot.qvideosurveillance.net.iot.QVSException
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.api.QHVCNetGodSees

import kotlinx.coroutines.delay

internal suspend fun updateSecurityKeysLoop(qhvcSdkValue: QHVCSdkValue) {
    try {
        var keysResponse = NetWorkAPI.getInstance().getCodeBook(
            qhvcSdkValue.pk,
            qhvcSdkValue.dn
        )
        while (true) {
            qhvcSdkValue.indexArray = keysResponse.indexArray
            qhvcSdkValue.keyArray = keysResponse.keyArray
            qhvcSdkValue.internal = keysResponse.interval
            QHVCNetGodSees.updateGodSeesVideoStreamSecurityKeys(
                qhvcSdkValue.sn,
                qhvcSdkValue.indexArray,
                qhvcSdkValue.keyArray,
                qhvcSdkValue.refreshInterval
            )
            // The wait uses the interval from the latest codebook; for example, 60 gives 60000 ms
            // before the next fetch.
            delay(qhvcSdkValue.internal.toLong() * 1000)
            // Fetching after the wait means the next pass stores and pushes fresh keys. A failure
            // here leaves the previous keys on qhvcSdkValue.
            keysResponse = NetWorkAPI.getInstance().getCodeBook(
                qhvcSdkValue.pk,
                qhvcSdkValue.dn
            )
        }
    } catch (e: QVSException) {
        qhvcSdkValue.callback?.onGetVCloudInfoFail(qhvcSdkValue.sessionId, e.errorCode, e.message, e)
    }
}
