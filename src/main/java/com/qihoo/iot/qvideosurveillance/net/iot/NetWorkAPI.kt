/*
 * Offers two device lookups, cloud video info and code book, through one process-wide instance
 * that wraps a RealNetWorkAPI built on its own LHttpClient. Each lookup has two forms. The suspend
 * form throws QVSException when a call fails. The callback form runs the blocking call on a new
 * thread and reports through APICallback. Both forms build the model only from a successful
 * IOTResponse whose data is a JSONObject; any other data becomes QVSError.UNKNOW. The top-level
 * keys name the common request parameters that RealNetWorkAPI adds and signs.
 */
package com.qihoo.iot.qvideosurveillance.net.iot

import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.net.http.LHttpClient
import com.qihoo.iot.qvideosurveillance.net.iot.model.CodeBookModel
import com.qihoo.iot.qvideosurveillance.net.iot.model.VCloudModel
import com.qihoo.iot.qvideosurveillance.net.iot.response.APICallback

import kotlin.concurrent.thread

import org.json.JSONObject

const val COMMON_KEY_APP_KEY = "appkey"
const val COMMON_KEY_AUTH = "auth"
const val COMMON_KEY_EXTRA = "extra"
const val COMMON_KEY_NONCE = "nonce"
const val COMMON_KEY_SIGN = "sign"
const val COMMON_KEY_SIGN_METHOD = "signmethod"
/**
 * Under this key buildParams stores the current time in milliseconds as a decimal string.
 */
const val COMMON_KEY_TIME = "r"
const val COMMON_KEY_VER = "ver"

class NetWorkAPI private constructor() {
    private val realNetWorkAPI: RealNetWorkAPI

    init {
        realNetWorkAPI = RealNetWorkAPI(LHttpClient())
    }


    /**
     * QVSException thrown before the request is sent (SDK not initialised) passes straight through
     * to the caller. HTTP failures come back as an unsuccessful response and are rethrown here
     * with their code, message and cause.
     */
    internal suspend fun getVCloudInfo(productKey: String, deviceName: String): VCloudModel {
        val response = realNetWorkAPI.realGetVCloudInfo(productKey, deviceName)
        if (!response.success) {
            throw QVSException(
                response.code,
                response.msg,
                response.exception
            )
        }

        // A successful response whose data is null, an array or any other non-object value is
        // reported as an unknown error rather than parsed.
        if (response.data !is JSONObject) {
            throw QVSException(QVSError.UNKNOW)
        }
        return VCloudModel(response.data as JSONObject)
    }

    internal suspend fun getCodeBook(productKey: String, deviceName: String): CodeBookModel {
        val response = realNetWorkAPI.realGetCodeBook(productKey, deviceName)
        if (!response.success) {
            throw QVSException(
                response.code,
                response.msg,
                response.exception
            )
        }
        if (response.data !is JSONObject) {
            throw QVSException(QVSError.UNKNOW)
        }
        return CodeBookModel(response.data as JSONObject)
    }

    /**
     * Returns at once. onSuccess or onError then runs on the newly started thread, not the
     * caller's, so a caller that needs another thread must hand the result off itself.
     */
    fun getVCloudInfo(
        productKey: String, deviceName: String,
        callback: APICallback<VCloudModel>
    ) {
        thread {
            val response = try {
                realNetWorkAPI.realGetVCloudInfo(productKey, deviceName)
            } catch (e: QVSException) {
                callback.onError(e.errorCode, e.message, e)
                return@thread
            }
            if (response.success) {
                if (response.data !is JSONObject) {
                    callback.onError(
                        QVSError.UNKNOW.code(), QVSError.UNKNOW.msg(),
                        QVSException(QVSError.UNKNOW)
                    )
                } else {
                    val model = VCloudModel(response.data as JSONObject)
                    callback.onSuccess(model)
                }
            } else {
                callback.onError(response.code, response.msg, response.exception)
            }
        }
    }

    fun getCodeBook(
        productKey: String, deviceName: String,
        callback: APICallback<CodeBookModel>
    ) {
        // Same flow as the callback form of getVCloudInfo, except the pre-request checks here also
        // fail when no auth method is set.
        thread {
            val response = try {
                realNetWorkAPI.realGetCodeBook(productKey, deviceName)
            } catch (e: QVSException) {
                callback.onError(e.errorCode, e.message, e)
                return@thread
            }
            if (response.success) {
                if (response.data !is JSONObject) {
                    callback.onError(
                        QVSError.UNKNOW.code(), QVSError.UNKNOW.msg(),
                        QVSException(QVSError.UNKNOW)
                    )
                } else {
                    val model = CodeBookModel(response.data as JSONObject)
                    callback.onSuccess(model)
                }
            } else {
                callback.onError(response.code, response.msg, response.exception)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: NetWorkAPI? = null

        @JvmStatic
        fun getInstance(): NetWorkAPI {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = NetWorkAPI()
                    }
                }
            }
            // Cannot be null here, because the block above assigns it when it is null and nothing
            // ever resets it.
            return instance!!
        }
    }
}
