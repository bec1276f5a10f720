/*
 * Relays video size changes to the session callback along with the player, converting width and
 * height to floats, so 1280 by 720 arrives as 1280.0f and 720.0f.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.IQHVCPlayerAdvanced

internal class PlayerVideoSizeForwarder(val qhvcSdkValue: QHVCSdkValue, val qhvcPlayer: IQHVCPlayerAdvanced) : IQHVCPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(handle: Int, width: Int, height: Int) {
        qhvcSdkValue.callback?.onVideoSizeChanged(qhvcSdkValue.sessionId, qhvcPlayer, width.toFloat(), height.toFloat())
    }
}
