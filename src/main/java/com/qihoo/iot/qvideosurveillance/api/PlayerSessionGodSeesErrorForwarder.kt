/*
 * Passes errors from the session layer to the session callback's onFail. It uses the id stored in
 * the shared session value rather than the id the listener receives.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.api.QHVCNetGodSees

internal class PlayerSessionGodSeesErrorForwarder(val qhvcSdkValue: QHVCSdkValue) : QHVCNetGodSees.OnGodSeesErrorListener {
    override fun onGodSeesError(sessionId: String?, code: Int) {
        qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, code, "GodSees Error", null)
    }
}
