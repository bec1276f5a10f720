/*
 * Sends the signed POST requests behind NetWorkAPI. Each call first checks SDK setup and throws
 * QVSException before any network work if it is missing. It then builds a header carrying the app
 * id, and parameters that buildParams extends with common fields, an auth token and finally a
 * signature over all of them. An HttpRequestException from the client is folded into an
 * IOTResponse carrying its code, message and cause instead of being thrown.
 */
package com.qihoo.iot.qvideosurveillance.net.iot

import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.QVSsdk
import com.qihoo.iot.qvideosurveillance.auth.AuthMethod
import com.qihoo.iot.qvideosurveillance.net.http.LHttpClient
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpPostRequest
import com.qihoo.iot.qvideosurveillance.net.http.internal.HttpRequestException
import com.qihoo.iot.qvideosurveillance.net.iot.response.IOTResponse
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.qvideosurveillance.utils.Md5Utils

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.TreeMap

import kotlin.text.Charsets

class RealNetWorkAPI(private val httpclient: LHttpClient) {
    /**
     * Needs no auth method. If none is set, buildParams simply adds neither auth nor extra.
     */
    fun realGetVCloudInfo(productKey: String, deviceName: String): IOTResponse {
        checkInit()
        val request =
            HttpPostRequest(
                URI.create(QVSNetConstant.DEVICE_GET_V_CLOUD_INFO),
                buildHeader(),
                buildParams(
                    mutableMapOf(
                        "product_key" to productKey,
                        "device_name" to deviceName
                    )
                )
            )
        return try {
            val response = httpclient.execute(request)
            IOTResponse(response)
        } catch (e: HttpRequestException) {
            // Only HttpRequestException is converted here; any other exception from execute
            // propagates.
            IOTResponse(e.errorCode, e.message, e)
        }
    }

    fun realGetCodeBook(productKey: String, deviceName: String): IOTResponse {
        checkInit()
        // Unlike the cloud info call, the code book refuses to run without an auth method.
        if (QVSsdk.api.auth == null) {
            throw QVSException(QVSError.AUTH_MODE)
        }
        val request =
            HttpPostRequest(
                URI.create(QVSNetConstant.DEVICE_GET_CODE_BOOK),
                buildHeader(),
                buildParams(
                    mutableMapOf(
                        "product_key" to productKey,
                        "device_name" to deviceName,
                    )
                )
            )
        return try {
            val response = httpclient.execute(request)
            IOTResponse(response)
        } catch (e: HttpRequestException) {
            IOTResponse(e.errorCode, e.message, e)
        }
    }

    private fun checkInit() {
        // The secret must be present because sign() appends it to every signature source.
        if (QVSsdk.api.appkey.isNullOrBlank() || QVSsdk.api.appSecret.isNullOrBlank()) {
            throw QVSException(QVSError.INIT)
        }
    }

    /**
     * A map that is passed in is changed in place and returned. The callers here pass none, so
     * they get a new single-entry map.
     */
    private fun buildHeader(header: MutableMap<String, String>? = null): Map<String, String> {
        return header?.apply {
            put("AuthMethod", QHVCConfig.getAppId())
        } ?: mapOf("AuthMethod" to QHVCConfig.getAppId())
    }

    /**
     * TreeMap sorts keys, so sign() walks them in ascending order, for example appkey, auth,
     * device_name, nonce, product_key, r, signmethod, ver. Common keys overwrite any caller value
     * with the same name.
     */
    private fun buildParams(params: Map<String, String>? = null): MutableMap<String, String> {
        val map = params?.let {
            TreeMap(it)
        } ?: TreeMap()
        map[COMMON_KEY_APP_KEY] = QHVCConfig.getAppId()!!
        map[COMMON_KEY_SIGN_METHOD] = "MD5"
        map[COMMON_KEY_VER] = "1.0.0"
        map[COMMON_KEY_TIME] = "${System.currentTimeMillis()}"
        map[COMMON_KEY_NONCE] = getRandom(6)
        // TAUTH-style methods go under "auth"; QID and OpenID go under "extra". The value is
        // URL-decoded so the map holds the raw text, and sign() encodes it again.
        when (QVSsdk.api.auth) {
            AuthMethod.QTAUTH, AuthMethod.TAUTH_360 -> {
                map[COMMON_KEY_AUTH] = URLDecoder.decode(
                    QVSsdk.api.auth!!.getRequestParameter(),
                    Charsets.UTF_8.displayName()
                )
            }
            AuthMethod.QIDAUTH, AuthMethod.OPENIDAUTH -> {
                map[COMMON_KEY_EXTRA] = URLDecoder.decode(
                    QVSsdk.api.auth!!.getRequestParameter(),
                    Charsets.UTF_8.displayName()
                )
            }
            else -> {
                // Covers a null auth, which adds nothing, and any other AuthMethod value, which
                // goes under "extra".
                QVSsdk.api.auth?.let {
                    map[COMMON_KEY_EXTRA] = URLDecoder.decode(
                        it.getRequestParameter(),
                        Charsets.UTF_8.displayName()
                    )
                }
            }
        }
        // The signature covers every entry added so far, and only after that is "sign" itself
        // inserted, so it never appears in its own source.
        map[COMMON_KEY_SIGN] = sign(map)
        return map
    }

    /**
     * Each position is drawn separately from 0 to 9. getRandom(6) can give "048213"; leading zeros
     * stay because the result is built as text.
     */
    private fun getRandom(digit: Int): String {
        val buffer = StringBuffer()
        repeat(digit) {
            buffer.append((0..9).random())
        }
        return buffer.toString()
    }

    // Lowercase MD5 of the URL-encoded parameters (in map order) followed by the app secret.
    private fun sign(parameter: Map<String, String>): String {
        // For {a=1, b=x y} the source becomes "a=1&b=x+y&" and then the secret, with no separator
        // before the secret.
        var signSource = ""
        for (entry in parameter.entries) {
            signSource += "${URLEncoder.encode(entry.key)}=${URLEncoder.encode(entry.value)}&"
        }
        signSource += QVSsdk.api.appSecret
        // The replacements apply to the whole source, secret included. They turn form-style
        // encoding into percent-encoding: "+" becomes "%20", "*" becomes "%2A", and "%7E" goes
        // back to "~".
        return Md5Utils.encode(
            signSource.replace("\\+".toRegex(), "%20")
                .replace("\\*".toRegex(), "%2A")
                .replace("%7E".toRegex(), "~")
        ).lowercase()
    }
}
