/*
 * Defines what LHttpClient needs from a request: the charset for its body, and a way to run itself
 * against a client that returns a Response or throws HttpRequestException. The companion pairs
 * each failure kind with a distinct negative code and a message.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal.i

import com.qihoo.iot.qvideosurveillance.net.http.LHttpClient
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException
import com.qihoo.iot.qvideosurveillance.net.http.internal.Response

import java.nio.charset.Charset

interface IHttpRequest {
    fun getEncoding(): Charset

    @Throws(HttpRequestException::class)
    fun execute(client: LHttpClient): Response

    /**
     * Codes run from -1 to -6 with no repeats, so a caller can tell the failure kind from the code
     * alone.
     */
    companion object {
        const val ERROR_RESPONSE_EXCE_CODE = -1
        const val ERROR_RESPONSE_EXCE_MSG = "server response exception"
        const val ERROR_IO_EXCE_CODE = -3
        const val ERROR_IO_EXCE_MSG = "send request data io exception"
        const val ERROR_PROTOCOL_EXCE_CODE = -2
        const val ERROR_PROTOCOL_EXCE_MSG = "client protocol exception"
        const val ERROR_UNKNOWN_EXCE_CODE = -4
        const val ERROR_UNKNOWN_EXCE_MSG = "unknow exception"
        const val ERROR_SSL_EXCE_CODE = -5
        const val ERROR_SSL_EXCE_MSG = "ssl error exception"
        const val ERROR_SOCKET_TIMEOUT_CODE = -6
        const val ERROR_SOCKET_TIMEOUT_MSG = "socket timeout exception"
    }
}
