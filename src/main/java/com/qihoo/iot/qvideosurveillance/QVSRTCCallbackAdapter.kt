/*
 * Supplies empty bodies for all four `QVSRTCCallback` methods, so a subclass overrides only the
 * results it needs.
 */
package com.qihoo.iot.qvideosurveillance

abstract class QVSRTCCallbackAdapter : QVSRTCCallback {
    override fun onRTCFail(sessionId: String, code: Int, msg: String) {

    }

    override fun onStartSuccess(sessionId: String) {

    }

    override fun onStopFail(sessionId: String, code: Int, msg: String) {

    }

    override fun onStopSuccess(sessionId: String) {

    }
}
