/*
 * Notified once a session is destroyed; the session id may be null.
 */
package com.qihoo.iot.qvideosurveillance

interface QVSSessionDestoryCallBack {
    fun onSuccess(sessionId: String?)
}
