/*
 * Tells the session callback that the player is prepared. It hands over the same player instance
 * this forwarder was built with, keyed by the session id held in the shared session value.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.IQHVCPlayer
import com.qihoo.videocloud.IQHVCPlayerAdvanced

internal class PlayerPreparedForwarder(val qhvcSdkValue: QHVCSdkValue, val qhvcPlayer: IQHVCPlayerAdvanced) : IQHVCPlayer.OnPreparedListener {
    override fun onPrepared() {
        qhvcSdkValue.callback?.onPlayerPrepared(qhvcSdkValue.sessionId, qhvcPlayer)
    }
}
