/*
 * Relays the player's buffering start, progress and stop to the session callback held in
 * QHVCSdkValue.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.IQHVCPlayer

/**
 * Forwards buffering events under the stored session id; the player handle is dropped.
 */
class PlayerBufferingForwarder(val qhvcSdkValue: QHVCSdkValue) : IQHVCPlayer.OnBufferingEventListener {
    override fun onBufferingStart(handle: Int) {
        // With no callback set, the event is silently dropped.
        qhvcSdkValue.callback?.onBufferingStart(qhvcSdkValue.sessionId)
    }

    override fun onBufferingProgress(handle: Int, progress: Int) {
        qhvcSdkValue.callback?.onBufferingProgress(qhvcSdkValue.sessionId, progress)
    }

    override fun onBufferingStop(handle: Int) {
        qhvcSdkValue.callback?.onBufferingStop(qhvcSdkValue.sessionId)
    }
}
