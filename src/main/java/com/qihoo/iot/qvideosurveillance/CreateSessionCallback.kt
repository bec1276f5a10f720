/*
 * Receives the outcome of creating a session: success, or failure with code, message and cause.
 */
package com.qihoo.iot.qvideosurveillance

import com.qihoo.iot.qvideosurveillance.qhvc.SessionType

interface CreateSessionCallback {
    fun onSuccess(code: Int?, sessionType: SessionType?)
    fun onFail(code: Int, msg: String, throwable: Throwable?)
}
