/*
 * Implements the session API by running each session's setup as coroutines in a scope kept per
 * session id. createSession fetches the SDK value on the main thread, then starts the local
 * service with a start callback. The create-session callbacks built here either create a player or
 * seek a time range, and keep keys refreshed. sessionScopes and sessionValues are the shared
 * state: a present scope marks a live session, and destorySession removes both before destroying
 * the native session. Talk-back uses the stored productId and always reports on the main thread.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.qihoo.iot.qvideosurveillance.CreateSessionCallback
import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.QVSPlayCallback
import com.qihoo.iot.qvideosurveillance.QVSRTCCallback
import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack
import com.qihoo.iot.qvideosurveillance.StartServiceCallback
import com.qihoo.iot.qvideosurveillance.auth.AuthMethod
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCHelper
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkWrapper
import com.qihoo.iot.qvideosurveillance.qhvc.RTCHelper
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType
import com.qihoo.livecloud.tools.AudioParam
import com.qihoo.livecloud.tools.DeviceIDUtils
import com.qihoo.qiotlink.bean.KeysBean
import com.qihoo.qiotlink.bean.RateModel
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.qvideosurveillance.api.AudioParamLocal
import com.qihoo.videocloud.IQHVCPlayerAdvanced
import com.qihoo.videocloud.QHVCPlayer
import com.qihoo.videocloud.api.QHVCNetGodSees
import com.qihoo.videocloud.rtc.QHVCCallback
import com.qihoo.videocloud.rtc.RTCClient
import com.qihoo.videocloud.view.QHVCTextureView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * QVSsdk 的实现。一次会话的流程：
 * 1. 取视频云信息与码本（[QHVCHelper.createQhvSDKValue]，IoT 云 getVcloudInfo / getCodeBook）；
 * 2. 启动 GodSees 本地服务（[QHVCSdkWrapper.startServiceIfNotStarted]）；
 * 3. 服务启动后（[StartSuccessSecondCallback] / [StartSuccessFirstCallback]）定时刷新密钥，
 *    再向 QilManager 取 license 码本，由 license 创建 GodSees 会话；
 * 4. 会话创建后（[obtainCreateSessionCallback]）创建播放器并挂上各监听，或按时间段拉流。
 * 播放与会话回调都在主线程。
 */
internal class QVSsdkInternal : QVSAPI {
    override var appkey: String = ""

    override var appSecret: String = ""

    override var auth: AuthMethod? = null

    /**
     * Set by init; stays null until then, which startRTC reports as an INIT failure.
     */
    private var appContext: Context? = null

    /**
     * Posts create-session, RTC start and RTC stop results to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 每个会话的任务（取信息、刷新密钥），销毁会话时一起取消；有记录即会话未销毁 */
    private val sessionScopes = ConcurrentHashMap<String, CoroutineScope>()

    /** 每个会话的 SDK 参数（对讲时取 productId） */
    private val sessionValues = ConcurrentHashMap<String, QHVCSdkValue>()

    /**
     * Keeps only the application context, so this long-lived object holds no Activity. The app id
     * set here is read back by startService.
     */
    override fun init(context: Context, appkey: String, appSecret: String) {
        appContext = context.applicationContext
        this.appkey = appkey
        this.appSecret = appSecret
        // appkey 即视频云 appId（IoT 接口的 appkey 参数、业务 ID）
        QHVCConfig.setAppId(appkey)
    }

    /**
     * The values are stored on the shared AuthMethod member, not on this object. The last auth
     * setter called decides the active mode.
     */
    override fun setQTAuthMode(q: String, t: String) {
        AuthMethod.QTAUTH.q = q
        AuthMethod.QTAUTH.t = t
        auth = AuthMethod.QTAUTH
    }

    override fun set360TAuthMode(token360: String) {
        AuthMethod.TAUTH_360.token = token360
        auth = AuthMethod.TAUTH_360
    }

    override fun setOpenIdAuthMode(openId: String) {
        AuthMethod.OPENIDAUTH.token = openId
        auth = AuthMethod.OPENIDAUTH
    }

    override fun setQIdAuthMode(qid: String) {
        AuthMethod.QIDAUTH.token = qid
        auth = AuthMethod.QIDAUTH
    }

    override fun createSession(
        context: Context,
        pk: String,
        dn: String,
        sessionId: String,
        sessionType: SessionType,
        qhvcTextureView: QHVCTextureView,
        options: Map<String, Any>,
        callback: QVSPlayCallback
    ) {
        // Runs on the main dispatcher in a fresh scope; newScope cancels any earlier scope under
        // the same id. A null from obtainValue ends the launch without starting the service.
        newScope(sessionId).launch(Dispatchers.Main) {
            val value = obtainValue(pk, dn, sessionId, sessionType, callback) ?: return@launch
            // The start callback carries the texture view and player options on to the player
            // path.
            startService(context, value, StartSuccessSecondCallback(this@QVSsdkInternal, value, context, qhvcTextureView, options))
        }
    }

    override fun createSession(
        context: Context,
        pk: String,
        dn: String,
        sessionId: String,
        sessionType: SessionType,
        callback: QVSPlayCallback,
        startTime: Long,
        endTime: Long
    ) {
        // Time-range variant: the fetch and service start are the same, but the start callback
        // carries startTime and endTime instead of a view.
        newScope(sessionId).launch(Dispatchers.Main) {
            val value = obtainValue(pk, dn, sessionId, sessionType, callback) ?: return@launch
            startService(context, value, StartSuccessFirstCallback(this@QVSsdkInternal, value, context, startTime, endTime))
        }
    }

    override fun destorySession(sessionId: String, callback: QVSSessionDestoryCallBack?) {
        // Removing the scope first cancels pending fetches and key loops. Create-session results
        // already queued then find the session gone before the native destroy runs.
        sessionScopes.remove(sessionId)?.cancel()
        sessionValues.remove(sessionId)
        QHVCNetGodSees.destroyGodSeesSession(sessionId, SessionDestroyedForwarder(callback, sessionId))
    }

    override fun startRTC(
        sessionId: String,
        inParam: AudioParamLocal,
        outParam: AudioParamLocal,
        qvsrtcCallback: QVSRTCCallback
    ) {
        val context = appContext
        if (context == null) {
            // Without init there is no context for the RTC client, so the call fails at once.
            qvsrtcCallback.onRTCFail(sessionId, QVSError.INIT.code(), QVSError.INIT.msg())
            return
        }
        // 设备端的音频交给对讲播放
        val listener = RTCHelper.createQVSRTCListener()
        // Device audio frames for this session are passed field by field to the RTCHelper
        // listener; stopRTC clears this registration.
        QHVCNetGodSees.setOnGodSeesFrameDataListener(sessionId) { type, data, size, ts, channels, rate ->
            listener.onGodSeesFrameData(type, data, size, ts, channels, rate)
        }
        // productId comes from the value stored by createSession; an unknown or destroyed session
        // sends an empty string. Outgoing audio for this session id goes through
        // RtcAudioFrameSender.
        RTCClient.getInstance().start(
            context, sessionId, inParam.toAudioParam(), outParam.toAudioParam(), RTC_AUDIO_PACKET_DURATION,
            sessionValues[sessionId]?.productId ?: "",
            RtcAudioFrameSender(sessionId), object : QHVCCallback<String> {
                // Both outcomes are posted, so the caller gets them on the main thread whichever
                // thread RTCClient reports on.
                override fun onSuccess(result: String?) {
                    mainHandler.post { qvsrtcCallback.onStartSuccess(sessionId) }
                }

                override fun onFailed(code: Int, msg: String?) {
                    // A null message becomes an empty string.
                    mainHandler.post { qvsrtcCallback.onRTCFail(sessionId, code, msg ?: "") }
                }
            }
        )
    }

    override fun stopRTC(sessionId: String, qvsrtcCallback: QVSRTCCallback) {
        // The frame listener is cleared first, before the stop is requested, and stays cleared
        // even if the stop later fails.
        QHVCNetGodSees.setOnGodSeesFrameDataListener(sessionId, null)
        // stop takes no session id and acts on the single RTCClient instance; the id is used only
        // in the callbacks.
        RTCClient.getInstance().stop(object : QHVCCallback<String> {
            override fun onSuccess(result: String?) {
                mainHandler.post { qvsrtcCallback.onStopSuccess(sessionId) }
            }

            override fun onFailed(code: Int, msg: String?) {
                mainHandler.post { qvsrtcCallback.onStopFail(sessionId, code, msg ?: "") }
            }
        })
    }

    /**
     * 启动定时刷新密钥（IoT 云 getCodeBook）。isFirst：密钥刚取到，先等一个周期再刷新。
     */
    fun updateSecurityKeys(qhvcSdkValue: QHVCSdkValue, isFirst: Boolean) {
        // Launched on IO inside the session's scope, so destroying or replacing the session
        // cancels both the wait and the loop. If the scope is already gone, nothing starts.
        sessionScopes[qhvcSdkValue.sessionId]?.launch(Dispatchers.IO) {
            if (isFirst) {
                // internal is treated as seconds and widened to Long before multiplying, so the
                // millisecond value cannot overflow Int. For example, 300 gives a 300000 ms wait.
                delay(qhvcSdkValue.internal.toLong() * 1000)
            }
            updateSecurityKeysLoop(qhvcSdkValue)
        }
    }

    /**
     * 直播 / 回放会话创建后：创建播放器，挂上监听并异步准备
     */
    fun obtainCreateSessionCallback(
        qhvcSdkValue: QHVCSdkValue,
        qhvcTextureView: QHVCTextureView,
        response: KeysBean,
        authIndex: IntArray,
        authKey: Array<String>,
        options: Map<*, *>
    ): CreateSessionCallback = object : CreateSessionCallback {
        override fun onSuccess(code: Int?, sessionType: SessionType?) {
            // The work is posted to the main thread, where the player and texture view are
            // created.
            mainHandler.post {
                // 会话已销毁
                if (!sessionScopes.containsKey(qhvcSdkValue.sessionId)) return@post
                // Key upkeep starts only after the liveness check, so a destroyed session gets no
                // loop.
                keepKeys(response, authIndex, authKey, qhvcSdkValue)
                // createPlayer has already reported a failed setup, so onSuccess is skipped.
                val player = createPlayer(qhvcSdkValue, qhvcTextureView, options) ?: return@post
                qhvcSdkValue.callback?.onSuccess(qhvcSdkValue.sessionId, player, qhvcSdkValue)
            }
        }

        override fun onFail(code: Int, msg: String, throwable: Throwable?) {
            // Failures skip the liveness check and are delivered even if the session was destroyed
            // meanwhile.
            mainHandler.post { qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, code, msg, throwable) }
        }
    }

    /**
     * 时间段会话创建后：不建播放器，拉取 [startTime, endTime] 的数据
     */
    fun obtainCreateSessionCallback(
        qhvcSdkValue: QHVCSdkValue,
        response: KeysBean,
        authIndex: IntArray,
        authKey: Array<String>,
        startTime: Long,
        endTime: Long
    ): CreateSessionCallback = object : CreateSessionCallback {
        override fun onSuccess(code: Int?, sessionType: SessionType?) {
            mainHandler.post {
                // Same liveness check as the player path: a late success for a destroyed session
                // is dropped.
                if (!sessionScopes.containsKey(qhvcSdkValue.sessionId)) return@post
                keepKeys(response, authIndex, authKey, qhvcSdkValue)
                val sessionId = qhvcSdkValue.sessionId
                // Pull-result and error listeners are registered before the seek is issued, so
                // they are in place for its outcome.
                QHVCNetGodSees.setOnGodSeesPullStreamSucceedListener(sessionId, TimeRangeSessionPullResultForwarder(qhvcSdkValue))
                QHVCNetGodSees.setOnGodSeesErrorListener(sessionId, TimeRangeSessionGodSeesErrorForwarder(qhvcSdkValue))
                QHVCNetGodSees.setGodSeesRecordSeek(sessionId, startTime, endTime)
                // This path has no player, so onSuccess receives null.
                qhvcSdkValue.callback?.onSuccess(sessionId, null, qhvcSdkValue)
            }
        }

        override fun onFail(code: Int, msg: String, throwable: Throwable?) {
            mainHandler.post { qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, code, msg, throwable) }
        }
    }

    private suspend fun obtainValue(
        pk: String, dn: String, sessionId: String, sessionType: SessionType, callback: QVSPlayCallback
    ): QHVCSdkValue? {
        // The helper receives the caller's callback wrapped in MainThreadPlayCallback, so anything
        // it reports reaches the caller on the main thread. A CancellationException, as from a
        // cancelled scope, returns null with no report from here.
        val value = try {
            QHVCHelper.createQhvSDKValue(pk, dn, sessionId, sessionType, MainThreadPlayCallback(callback))
        } catch (e: CancellationException) {
            // 取信息失败时 QHVCHelper 已回调 onFail
            return null
        } catch (e: Exception) {
            // Any other exception is reported as UNKNOW, using the exception message when there is
            // one. This coroutine runs on Dispatchers.Main, so the unwrapped callback is called on
            // the main thread.
            callback.onFail(sessionId, QVSError.UNKNOW.code(), e.message ?: QVSError.UNKNOW.msg(), e)
            return null
        }
        // Stored only on success; startRTC later reads productId from here.
        sessionValues[sessionId] = value
        return value
    }

    private fun startService(context: Context, value: QHVCSdkValue, callback: StartServiceCallback) {
        try {
            // The service gets the app cache directory, a device id, and the app id set by init,
            // or an empty string if none.
            QHVCSdkWrapper.startServiceIfNotStarted(
                context, context.cacheDir.absolutePath, DeviceIDUtils.getIMEI2(context),
                QHVCConfig.getAppId() ?: "", callback
            )
        } catch (e: Exception) {
            // Only a synchronous failure lands here, in onStartServiceFail; later results arrive
            // through the given callback.
            value.callback?.onStartServiceFail(value.sessionId, QVSError.INIT.code(), e.message ?: QVSError.INIT.msg(), e)
        }
    }

    private fun keepKeys(response: KeysBean, authIndex: IntArray, authKey: Array<String>, value: QHVCSdkValue) {
        // Follows the same scope rule as updateSecurityKeys: the loop ends with the session, and
        // nothing starts once it is destroyed.
        sessionScopes[value.sessionId]?.launch(Dispatchers.IO) {
            updateKeysLoop(response, authIndex, authKey, value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createPlayer(value: QHVCSdkValue, view: QHVCTextureView, options: Map<*, *>): IQHVCPlayerAdvanced? {
        val sessionId = value.sessionId
        // Player and texture view are linked in both directions before the data source is set.
        val player = QHVCPlayer(view.context)
        view.onPlay()
        view.setPlayer(player)
        player.setDisplay(view)
        try {
            // The session id is the data source. The options are copied into a new HashMap, so the
            // player does not share the caller's map.
            player.setDataSource(PLAYER_TYPE_GODSEES, sessionId, "1", "", HashMap(options as Map<String, Any>))
        } catch (e: Exception) {
            // Releases the player and reports CREATE_PLAYER_ERROR; the caller then skips
            // onSuccess.
            player.release()
            value.callback?.onCreatePlayerFail(sessionId, CREATE_PLAYER_ERROR, e.message ?: "setDataSource failed", e)
            return null
        }
        // All listeners are set before prepareAsync, so preparation events find them in place.
        // Each forwarder tags its events with the stored session id.
        QHVCNetGodSees.setOnGodSeesPullStreamSucceedListener(sessionId, PlayerSessionPullResultForwarder(value))
        QHVCNetGodSees.setOnGodSeesErrorListener(sessionId, PlayerSessionGodSeesErrorForwarder(value))
        player.setOnPreparedListener(PlayerPreparedForwarder(value, player))
        player.setOnVideoSizeChangedListener(PlayerVideoSizeForwarder(value, player))
        // A fresh RateModel per player, which the forwarder then reuses for every report.
        player.setOnPlayerNetStatsListener(PlayerNetStatsForwarder(RateModel(), value))
        player.setOnInfoListener(PlayerInfoHandler(value, player, view))
        player.setOnBufferingEventListener(PlayerBufferingForwarder(value))
        player.setOnErrorListener(PlayerErrorForwarder(value))
        player.prepareAsync()
        return player
    }

    /** 会话的任务范围；同一 ID 的旧会话任务先取消 */
    private fun newScope(sessionId: String): CoroutineScope {
        // SupervisorJob keeps one failing child, such as a key loop, from cancelling the session's
        // other jobs.
        val scope = CoroutineScope(SupervisorJob())
        // put returns the scope previously stored for this id, which is cancelled, so a repeated
        // createSession stops the older session's pending work.
        sessionScopes.put(sessionId, scope)?.cancel()
        return scope
    }

    /**
     * Converts the public audio parameters to the RTC client's AudioParam, field by field.
     */
    private fun AudioParamLocal.toAudioParam() = AudioParam(audioFormat, sampleRate, channels)

    companion object {
        /** 播放器数据源类型：GodSees 会话（url 为会话 ID） */
        const val PLAYER_TYPE_GODSEES = 2
        // Code sent to onCreatePlayerFail when setDataSource throws.
        const val CREATE_PLAYER_ERROR = 1001
        /** 对讲音频包时长（毫秒） */
        const val RTC_AUDIO_PACKET_DURATION = 40
    }
}

/**
 * 会话的播放回调：不在主线程发生的事件（取信息失败、刷新密钥失败等）转到主线程再回调，
 * 调用方在回调里直接操作界面。
 */
private class MainThreadPlayCallback(private val callback: QVSPlayCallback) : QVSPlayCallback {
    /**
     * Main-looper handler, used only when an event arrives off the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    private fun onMain(block: () -> Unit) {
        // On the main thread the call runs at once, keeping its order with other main-thread work;
        // elsewhere it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    /**
     * Every method forwards its arguments unchanged through onMain; no event is filtered or
     * altered.
     */
    override fun onSuccess(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced?, qhvcSdkValue: QHVCSdkValue?) =
        onMain { callback.onSuccess(sessionId, qhvcPlayer, qhvcSdkValue) }

    override fun onFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) =
        onMain { callback.onFail(sessionId, code, msg, throwable) }

    override fun onGetVCloudInfoFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) =
        onMain { callback.onGetVCloudInfoFail(sessionId, code, msg, throwable) }

    override fun onCreatePlayerFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) =
        onMain { callback.onCreatePlayerFail(sessionId, code, msg, throwable) }

    override fun onStartServiceFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) =
        onMain { callback.onStartServiceFail(sessionId, code, msg, throwable) }

    override fun onPullDataStreamFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) =
        onMain { callback.onPullDataStreamFail(sessionId, code, msg, throwable) }

    override fun onPullDataStreamSuccess(sessionId: String) = onMain { callback.onPullDataStreamSuccess(sessionId) }

    override fun onBufferingStart(sessionId: String) = onMain { callback.onBufferingStart(sessionId) }

    override fun onBufferingProgress(sessionId: String, progress: Int) =
        onMain { callback.onBufferingProgress(sessionId, progress) }

    override fun onBufferingStop(sessionId: String) = onMain { callback.onBufferingStop(sessionId) }

    override fun onPlayerNetRateChanged(sessionId: String, rateModel: RateModel) =
        onMain { callback.onPlayerNetRateChanged(sessionId, rateModel) }

    override fun onVideoSizeChanged(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced, width: Float, height: Float) =
        onMain { callback.onVideoSizeChanged(sessionId, qhvcPlayer, width, height) }

    override fun onPlayerPrepared(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced) =
        onMain { callback.onPlayerPrepared(sessionId, qhvcPlayer) }
}
