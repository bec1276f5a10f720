/*
 * Abstract base that gives empty bodies to every `QVSPlayCallback` method except `onSuccess` and
 * `onPlayerPrepared`. A subclass must still implement those two and overrides only the other
 * events it cares about. Any event it does not override is ignored.
 */
package com.qihoo.iot.qvideosurveillance

import com.qihoo.qiotlink.bean.RateModel
import com.qihoo.videocloud.IQHVCPlayerAdvanced

abstract class QVSPlayCallbackAdapter : QVSPlayCallback {
    /**
     * Empty by default; a failure is ignored unless the subclass overrides this or a
     * stage-specific failure method.
     */
    override fun onFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) {

    }

    override fun onGetVCloudInfoFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) {

    }

    override fun onCreatePlayerFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) {

    }

    override fun onStartServiceFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) {

    }

    override fun onPullDataStreamFail(sessionId: String, code: Int, msg: String, throwable: Throwable?) {

    }

    override fun onPullDataStreamSuccess(sessionId: String) {

    }

    override fun onBufferingStart(sessionId: String) {

    }

    override fun onBufferingProgress(sessionId: String, progress: Int) {

    }

    override fun onBufferingStop(sessionId: String) {

    }

    override fun onPlayerNetRateChanged(sessionId: String, rateModel: RateModel) {

    }

    /**
     * Empty by default, so size changes have no effect unless overridden.
     */
    override fun onVideoSizeChanged(
        sessionId: String,
        qhvcPlayer: IQHVCPlayerAdvanced,
        width: Float,
        height: Float
    ) {

    }
}
