/*
 * Listener for one playback session, keyed by `sessionId` in every call. A successful start
 * delivers the player and SDK values. Failures arrive through a general `onFail` or a
 * stage-specific call: fetching cloud info, creating the player, starting the service, or pulling
 * the stream. After the stream is pulled, buffering start, progress and stop, network rate, video
 * size and prepared events follow.
 */
package com.qihoo.iot.qvideosurveillance

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.qiotlink.bean.RateModel
import com.qihoo.videocloud.IQHVCPlayerAdvanced

interface QVSPlayCallback {

    /**
     * qhvc 播放启动成功
     */
    fun onSuccess(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced?, qhvcSdkValue: QHVCSdkValue?)

    /**
     * qhvc 播放启动失败
     */
    fun onFail(sessionId: String, code: Int, msg: String, throwable: Throwable?)

    /**
     * 获取 VCloud 信息失败
     */
    fun onGetVCloudInfoFail(sessionId: String, code: Int, msg: String, throwable: Throwable?)

    /**
     * 创建播放器失败
     */
    fun onCreatePlayerFail(sessionId: String, code: Int, msg: String, throwable: Throwable?)

    /**
     * 启动服务失败
     */
    fun onStartServiceFail(sessionId: String, code: Int, msg: String, throwable: Throwable?)

    /**
     * 拉流失败
     */
    fun onPullDataStreamFail(sessionId: String, code: Int, msg: String, throwable: Throwable?)

    /**
     * 拉流成功
     */
    fun onPullDataStreamSuccess(sessionId: String)

    /**
     * Buffering events come as start, then progress updates, then stop, each tagged with the
     * session.
     */
    fun onBufferingStart(sessionId: String)

    fun onBufferingProgress(sessionId: String, progress: Int)

    fun onBufferingStop(sessionId: String)

    fun onPlayerNetRateChanged(sessionId: String, rateModel: RateModel)

    /**
     * Width and height arrive as `Float`, with the player that reported them.
     */
    fun onVideoSizeChanged(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced, width: Float, height: Float)

    fun onPlayerPrepared(sessionId: String, qhvcPlayer: IQHVCPlayerAdvanced)

}
