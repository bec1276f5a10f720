/*
 * Starts the local streaming service and opens device sessions through QHVCNetGodSees, passing
 * each outcome to a caller-supplied callback. The start path first checks that an app id is
 * configured, then either reuses a running local server or starts one with an options map.
 * isServiceStarted is the shared state: it is set on whichever path reports the result. Session
 * creation pre-connects the device channel, resolves the stream type with a configured value
 * overriding the caller's choice, and creates the session.
 */
package com.qihoo.iot.qvideosurveillance.qhvc

import android.content.Context
import android.util.Log

import com.qihoo.iot.qvideosurveillance.CreateSessionCallback
import com.qihoo.iot.qvideosurveillance.StartServiceCallback
import com.qihoo.livecloud.sdk.DebugUtils
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.config.QilManagerConfig
import com.qihoo.videocloud.api.QHVCNetGodSees

import java.util.HashMap

/**
 * 封装 QHVC SDK 的服务启动与会话创建
 */
object QHVCSdkWrapper {
    /**
     * Becomes true when the server is found running or reports success. Becomes false when
     * startService returns false or reports failure.
     */
    var isServiceStarted = false

    /**
     * 启动 Service
     * @param context 上下文
     * @param cacheDir 用于 local sever 使用的缓存目录
     * @param deviceId 设备 ID
     * @param businessId 业务 ID
     * @param serviceCacheSize QHVC 的 serviceCacheSize
     * @param useInternalSignaling QHVC 的 useInternalSignaling
     */
    @JvmOverloads
    @Synchronized
    fun startServiceIfNotStarted(
        context: Context,
        cacheDir: String,
        deviceId: String,
        businessId: String,
        callback: StartServiceCallback,
        useInternalSignaling: Int = 3,
        serviceCacheSize: Int = 200
    ): Boolean {
        // Throws before any service call when QHVCConfig has no app id.
        ensureInitialized()

        // In the already-running case the callback fires synchronously before the method returns,
        // and no options are built.
        if (QHVCNetGodSees.isStartLocalServer()) {
            Log.e("xx","isServiceStarted 已经启动localserver")
            isServiceStarted = true
            callback.onSuccess()
            // Applied on both success paths, so the connect type is the same whichever way the
            // server came up.
            QHVCNetGodSees.setGodSeesNetworkConnectType(3)
            return true
        }

        // With the default arguments this map holds cache size 200 and internal signaling 3.
        val options = HashMap<String, Any>()
        // LocalServer OPTIONS 数据缓存大小
        options["qhvc_net_param_cache_size"] = serviceCacheSize
        options["qhvc_net_param_use_internal_signaling"] = useInternalSignaling

        Log.e("qq1","params $serviceCacheSize;$useInternalSignaling")

        // The boolean return and the listener are handled separately. A false return clears the
        // flag below, while the listener updates the flag and notifies the caller.
        val startServiceSignal = QHVCNetGodSees.startService(
            context,
            cacheDir,
            deviceId,
            businessId,
            options,
            object : QHVCNetGodSees.OnGodSeesCompletionListener {
                override fun onSuccess() {
                    QHVCNetGodSees.setGodSeesNetworkConnectType(3)
                    isServiceStarted = true
                    callback.onSuccess()
                }

                override fun onFailed(errorCode: Int, message: String?) {
                    // A null message is replaced by default text so the caller always gets a
                    // message; the third argument is always null here.
                    callback.onFail(errorCode, message ?: "启动 local Server 失败", null)
                    isServiceStarted = false
                }
            })

        if (!startServiceSignal) {
            isServiceStarted = false
        }

        return startServiceSignal
    }

    /**
     * Pre-connects the device, picks the stream type and requests a session by product id. The
     * resulting session handle and the caller's sessionType go to callback.onSuccess. Unlike
     * startServiceIfNotStarted, this method does not check for an app id and is not synchronized.
     */
    @JvmOverloads
    fun createSession(
        productId: String,
        sn: String,
        authTime: Long,
        randomNum: Int,
        productSign: String,
        sessionId: String,
        userId: String,
        sessionType: SessionType,
        callback: CreateSessionCallback,
        deviceChannelNumber: Int = 1,
        qhvcSessionStreamType: QHVCSessionStreamType = QHVCSessionStreamType.MAIN,
        qhvcPlayerReceiveDataType: QHVCPlayerReceiveDataType = QHVCPlayerReceiveDataType.CALLBACK
    ) {
        // 设置 P2P 连接成功的最长等待时间
        QHVCNetGodSees.setGodSeesP2PConnectionSucceedMaxWaitTime(1000)

        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "sn" + sn)
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "deviceChannelNumber" + deviceChannelNumber)

        // 在创建 Session 前预连接设备
        QHVCNetGodSees.preConnectGodSeesDevice(sn, deviceChannelNumber)

        // 配置中指定了码流类型时覆盖传入的码流类型
        val streamType = when (QilManagerConfig.getQhvcSessionStreamType()) {
            // Example: if the config returns 2, the session uses SECONDARY even when the caller
            // passed MAIN. Any value other than 1, 2 or 3 keeps the caller's type.
            1 -> QHVCSessionStreamType.MAIN.value
            2 -> QHVCSessionStreamType.SECONDARY.value
            3 -> QHVCSessionStreamType.THRID.value
            else -> qhvcSessionStreamType.value
        }

        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "QilManagerConfig.getQhvcSessionStreamType()" + QilManagerConfig.getQhvcSessionStreamType())
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE" + qhvcPlayerReceiveDataType.value)

        // sessionType is sent as its value, while the callback receives the enum itself.
        QHVCNetGodSees.createGodSeesSessionByProductId(
            productId,
            authTime,
            randomNum,
            productSign,
            sessionId,
            userId,
            sn,
            deviceChannelNumber,
            sessionType.value,
            mapOf(
                "QHVC_NET_GODSEES_KEY_STREAM_TYPE" to streamType,
                "QHVC_NET_GODSEES_KEY_PLAYER_RECEIVE_DATA_TYPE" to qhvcPlayerReceiveDataType.value,
            ),
            object : QHVCNetGodSees.OnCreateSessionCompletionListener<Int> {
                override fun onSuccess(session: Int) {
                    callback.onSuccess(session, sessionType)
                }

                override fun onFailed(errorCode: Int, message: String?) {
                    // A null message from the SDK becomes a default text before it reaches the
                    // caller.
                    callback.onFail(errorCode, message ?: "创建 Session 失败", null)
                }
            })
    }

    /**
     * A null map yields null. Otherwise each entry is cast directly, so a missing key or a value
     * of another type throws at runtime.
     */
    private fun parseDebugUtils(data: Map<String, Any>?): DebugUtils? {
        return if (data == null) null
        else {
            DebugUtils()
                .setWriteLogs(data["writeLogs"] as Boolean)
                .setPlayerLogLevel(data["playerLogLevel"] as Int)
                .setTransportLogLevel(data["transportLogLevel"] as Int)
                .setNetLogLevel(data["playerLogLevel"] as Int)
                .setKeyLogLevel(data["playerLogLevel"] as Int)
        }
    }

    /**
     * A null app id is treated as the SDK not being set up, and a plain Exception is thrown.
     */
    private fun ensureInitialized() {
        if (QHVCConfig.getAppId() == null) {
            throw Exception("sdk not initialized, call initialized first")
        }
    }

}
