/*
 * Sends the stored parameters as a UTF-8 form-encoded POST body and relies on the base request for
 * the URI and headers. The overrides add the form content type and write the body while the
 * connection is being set up.
 */
package com.qihoo.iot.qvideosurveillance.net.http.internal

import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/**
 * 表单 POST（application/x-www-form-urlencoded, UTF-8），其余同 [HttpGetRequest]
 */
class HttpPostRequest(
    uri: URI,
    header: Map<String, String>?,
    private val params: MutableMap<String, String>
) : HttpGetRequest(uri, header) {

    override fun setHttpHeaders(connection: HttpURLConnection) {
        super.setHttpHeaders(connection)
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
    }

    override fun initHttpUrlConnection(connection: HttpURLConnection) {
        connection.requestMethod = "POST"
        connection.doInput = true
        connection.doOutput = true
        // Each key and value is URL-encoded separately and the pairs are joined with &, so an
        // entry q to "a b" becomes q=a+b.
        val body = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
    }
}
