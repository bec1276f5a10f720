/*
 * Gives the IoT layer its own HttpRequestException type, built either from a QVSError's code and
 * message or from an explicit code, message and optional cause.
 */
package com.qihoo.iot.qvideosurveillance.net.iot

import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException

class QVSException : HttpRequestException {
    constructor(error: QVSError) : super(error.code(), error.msg(), null)
    constructor(code: Int, msg: String): super(code, msg, null)
    constructor(code: Int, msg: String, throwable: Throwable?) : super(code, msg, throwable)
}
