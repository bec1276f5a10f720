/*
 * Reports a finished session teardown to the destroy callback, if one was given. It uses the
 * session id held at construction rather than the id the listener gets.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack
import com.qihoo.videocloud.api.QHVCNetGodSees

internal class SessionDestroyedForwarder(val callback: QVSSessionDestoryCallBack?, val sessionId: String) : QHVCNetGodSees.OnGodSeesDestroyListener {
    override fun onGodSeesDestroyListener(sessionId: String?) {
        callback?.onSuccess(this.sessionId)
    }
}
