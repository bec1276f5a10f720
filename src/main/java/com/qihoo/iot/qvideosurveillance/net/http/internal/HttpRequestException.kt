/*
 * Carries a negative code naming which stage of an HTTP request failed, together with the message
 * and the cause.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

open class HttpRequestException : Exception {

    companion object {
        const val SERVER_RESPOSE_EXCEPTION = -1
        const val CLIENT_PROTOCOL_EXCEPTION = -2
        const val SEND_REQUEST_IO_EXCEPTION = -3
        const val UNKNOW_EXCEPTION = -4
        const val SSL_ERROR_EXCEPTION = -5
        const val SOCKET_TIMEOUT_EXCEPTION = -6
    }

    val errorCode: Int
    override val message: String

    constructor(errorCode: Int, message: String) : this(errorCode, message, null)
    /**
     * With no code given, errorCode is 0, which none of the named constants use.
     */
    constructor(message: String) : this(0, message, null)

    constructor(errorCode: Int, message: String, cause: Throwable?) : super(message, cause) {
        this.errorCode = errorCode
        this.message = message
    }

}
