package com.qihoo.iot.qvideosurveillance

import android.content.Context
import com.qihoo.iot.qvideosurveillance.api.QVSAPI
import com.qihoo.iot.qvideosurveillance.api.QVSsdkInternal
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType
import com.qihoo.qiotlink.config.QilManagerConfig
import com.qihoo.qiotlink.qvideosurveillance.api.AudioParamLocal
import com.qihoo.videocloud.api.QHVCNetGodSees
import com.qihoo.videocloud.view.QHVCTextureView

/**
 * class QVSsdk
 */
class QVSsdk private constructor() {

    /**
     * 启动会话,退出会话统一使用 [destorySession]
     * @param context 上下文
     * @param pk pk
     * @param dn dn
     * @param sessionId 会话 ID
     * @param sessionType SessionType.vod = 点播、 SessionType.live = 直播
     * @param qhvcTextureView 视频 view
     * @param options
     * @param callback 回调信息
     */
    fun createSession(
        context: Context,
        pk: String,
        dn: String,
        sessionId: String,
        sessionType: SessionType,
        qhvcTextureView: QHVCTextureView,
        options: Map<String, Any>,
        callback: QVSPlayCallback
    ) {
        api.createSession(
            context,
            pk,
            dn,
            sessionId,
            sessionType,
            qhvcTextureView,
            options,
            callback
        )
        // The stop listener is registered per sessionId, after the session request is sent. The
        // startTime/endTime overload registers none, so those sessions never report a device stop.
        QHVCNetGodSees.setOnGodSeesUserRequestDeviceStopListener(
            sessionId,
            object : QHVCNetGodSees.OnGodSeesUserRequestDeviceStopListener {
                override fun onUserRequestDeviceStop(
                    deviceId: String?,
                    code: Int,
                    msg: String?
                ) {
                    // A stop event is forwarded only when both deviceId and msg are non-null;
                    // otherwise it is dropped and the caller is never told. The Throwable is
                    // created here, so it carries no cause, only this stack.
                    if (deviceId != null && msg != null) {
                        callback.onFail(sessionId, code, msg, Throwable())
                    }
                }
            })
    }

    /**
     * 启动会话,退出会话统一使用 [destorySession]
     * @param context 上下文
     * @param pk pk
     * @param dn dn
     * @param sessionId 会话 ID
     * @param sessionType SessionType.vod = 点播、 SessionType.live = 直播
     * @param callback 回调信息
     * @param startTime 音视频片段开始时间 (毫秒级时间戳)
     * @param endTime 音视频片段结束时间 (毫秒级时间戳)
     */
    fun createSession(
        context: Context,
        pk: String,
        dn: String,
        sessionId: String,
        sessionType: SessionType,
        callback: QVSPlayCallback,
        startTime: Long,
        endTime: Long
    ) {
        // Unlike the view overload, no device-stop listener is set up here.
        api.createSession(context, pk, dn, sessionId, sessionType, callback, startTime, endTime)
    }

    /**
     * 码流类型<br/>
     * @param qhvcSessionStreamType
     */
    fun setStreamType(qhvcSessionStreamType: Int) {
        // Stored in the global QilManagerConfig, not on any session, so it applies to every
        // session that reads it.
        QilManagerConfig.setQhvcSessionStreamType(qhvcSessionStreamType)
    }

    /**
     * 退出会话 [createSession] 成功后，需要调用次方法销毁会话
     * @param sessionId 会话 ID
     * @param callback 回调信息
     */
    @JvmOverloads
    fun destorySession(sessionId: String, callback: QVSSessionDestoryCallBack? = null) =
        api.destorySession(sessionId, callback)

    /**
     * 启动对讲
     * @param sessionId 会话 ID
     */
    fun startRTC(
        sessionId: String,
        inParam: AudioParamLocal,
        outParam: AudioParamLocal,
        qsvRTCCallback: QVSRTCCallback
    ) {
        api.startRTC(sessionId, inParam, outParam, qsvRTCCallback)
    }

    /**
     * 停止对讲
     * @param sessionId 会话 ID
     * @param qsvRTCCallback 对讲的回调
     */
    fun stopRTC(sessionId: String, qsvRTCCallback: QVSRTCCallback) {
        api.stopRTC(sessionId, qsvRTCCallback)
    }

    /**
     * Each setter acts at once on the shared companion api, and build() only returns a new
     * wrapper. Every QVSsdk instance therefore uses whatever auth mode was set most recently,
     * whichever Builder set it.
     */
    class Builder {
        /**
         * 使用 QT 鉴权方式登录
         * @receiver [Builder]
         * @param q qt 中用到的 q
         * @param t qt 中用到的 t
         */
        fun settingQtAuthMode(q: String, t: String): Builder {
            api.setQTAuthMode(q, t)
            return this
        }

        /**
         * 使用360T鉴权方式登录
         * @receiver [Builder]
         * @param token360 360T的 token
         */
        fun setting360TAuthMode(token360: String): Builder {
            api.set360TAuthMode(token360)
            return this
        }

        /**
         * 使用三方 open ID 的鉴权方式登录
         * @receiver [Builder]
         * @param openId open Id
         */
        fun setOpenIdAuthMode(openId: String): Builder {
            api.setOpenIdAuthMode(openId)
            return this
        }

        /**
         * 使用QID登录
         * @receiver [Builder]
         * @param qid QID
         */
        fun setQIDAuthMode(qid: String): Builder {
            api.setQIdAuthMode(qid)
            return this
        }

        fun build(): QVSsdk {
            return QVSsdk()
        }
    }

    companion object {

        /**
         * One implementation is shared by all QVSsdk instances and Builders in the process.
         */
        internal val api: QVSAPI = QVSsdkInternal()

        internal var debugMode = false

        /**
         * 初始化视频云SDK，配置 appkey 和 appSecret
         * @param appkey appkey
         * @param appSecret appSecret
         */
        @JvmStatic
        fun init(context: Context, appkey: String, appSecret: String) {
            api.init(context, appkey, appSecret)
        }

        /**
         * Only sets the flag; nothing else in this file reads it.
         */
        @JvmStatic
        fun isDebug(debug: Boolean) {
            debugMode = debug
        }
    }
}
