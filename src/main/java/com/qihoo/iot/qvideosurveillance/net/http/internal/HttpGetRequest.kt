/*
 * Runs a single HTTP GET over HttpURLConnection and returns the body read fully into memory.
 * execute opens the connection with the client's timeouts, then calls setHttpHeaders and
 * initHttpUrlConnection, which subclasses can override to change headers or the method. Failures
 * become HttpRequestException with a code naming their kind, and the finally block disconnects any
 * opened connection.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

import com.qihoo.iot.qvideosurveillance.net.http.LHttpClient
import com.qihoo.iot.qvideosurveillance.net.http.internal.i.IHttpRequest

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.URI
import java.nio.charset.Charset

import javax.net.ssl.SSLException

open class HttpGetRequest @JvmOverloads constructor(private val uri: URI, private val header: Map<String, String>? = null) : IHttpRequest {

    @Throws(HttpRequestException::class)
    override fun execute(client: LHttpClient): Response {

        // Declared outside the try so finally can disconnect it; it stays null when toURL or
        // openConnection fails.
        var land: HttpURLConnection? = null
        try {
            val url = uri.toURL()
            land = url.openConnection() as HttpURLConnection
            land.connectTimeout = client.connectTimeoutMillis()
            land.readTimeout = client.soTimeoutMillis()
            try {
                setHttpHeaders(land)
                initHttpUrlConnection(land)
                // Reading responseCode sends the request, so headers and method must be set before
                // this point.
                val statusCode = land.responseCode
                // Any status other than 200, including other 2xx codes such as 204, counts as
                // failure; the error body, if present, is appended to the message.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    throw HttpRequestException(HttpRequestException.SERVER_RESPOSE_EXCEPTION,  "server response exception responseCode:" + statusCode + " \n " + land.errorStream?.readBytes()?.toString(Charsets.UTF_8).orEmpty())
                } else {
                    val headerFields = land.headerFields
                    // The body is read completely inside ResponseBody before finally disconnects,
                    // so the returned Response does not need the connection.
                    return ResponseBody(land.inputStream).let {
                        Response(statusCode, headerFields, it)
                    }
                }
            } catch (e: HttpRequestException) {
                throw e
            } catch (e: ProtocolException) {
                throw HttpRequestException(HttpRequestException.CLIENT_PROTOCOL_EXCEPTION, "client protocol exception", e)
            } catch (e: SocketTimeoutException) {
                throw HttpRequestException(HttpRequestException.SOCKET_TIMEOUT_EXCEPTION, "socket timeout exception", e)
            } catch (e: SSLException) {
                throw HttpRequestException(HttpRequestException.SSL_ERROR_EXCEPTION, "ssl error exception", e)
            } catch (e: IOException) {
                throw HttpRequestException(HttpRequestException.SEND_REQUEST_IO_EXCEPTION, "send request data io exception", e)
            } catch (e: Exception) {
                throw HttpRequestException(HttpRequestException.UNKNOW_EXCEPTION, "unknow exception", e)
            } catch (e: Throwable) {
                throw HttpRequestException(HttpRequestException.UNKNOW_EXCEPTION, "unknow exception", e)
            }
        } catch (e: MalformedURLException) {
            throw HttpRequestException(HttpRequestException.CLIENT_PROTOCOL_EXCEPTION, "client protocol exception", e)
        } catch (e: IOException) {
            throw HttpRequestException(HttpRequestException.SEND_REQUEST_IO_EXCEPTION, "send request data io exception", e)
        } finally {
            land?.disconnect()
        }


    }

    protected open fun setHttpHeaders(connection: HttpURLConnection) {
        if (header != null) {
            for ((key, value) in header) {
                connection.setRequestProperty(key, value)
            }
        }
        // Set after the caller's headers, so it replaces any Connection value they supplied.
        connection.setRequestProperty("Connection", "close")
    }

    @Throws(ProtocolException::class)
    protected open fun initHttpUrlConnection(connection: HttpURLConnection) {
        connection.requestMethod = "GET"
        connection.doInput = true
        connection.doOutput = false
    }

    override fun getEncoding(): Charset {
        return Charsets.UTF_8
    }

}
