/*
 * Reports each player error to the session callback's onFail, with the player's error type as the
 * code and the error code placed in the message text.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.IQHVCPlayer

internal class PlayerErrorForwarder(val qhvcSdkValue: QHVCSdkValue) : IQHVCPlayer.OnErrorListener {
    override fun onError(handle: Int, errorType: Int, errorCode: Int): Boolean {
        qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, errorType, "player error[$errorCode]", null)
        return false
    }
}
