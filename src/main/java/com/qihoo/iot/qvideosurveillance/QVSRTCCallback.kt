/*
 * Reports RTC results per session: a start success, a general failure, and a stop success or
 * failure.
 */
package com.qihoo.iot.qvideosurveillance

interface QVSRTCCallback {
    fun onRTCFail(sessionId: String, code: Int, msg: String)

    fun onStartSuccess(sessionId: String)

    fun onStopFail(sessionId: String, code: Int, msg: String)

    fun onStopSuccess(sessionId: String)
}
