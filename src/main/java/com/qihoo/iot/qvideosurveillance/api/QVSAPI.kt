/*
 * Internal contract behind the public QVSsdk facade, which holds one QVSsdkInternal as this type
 * in its companion and forwards init, the auth-mode setters, session create and destroy, and talk
 * start and stop to it, so that state is shared process-wide.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.content.Context
import com.qihoo.iot.qvideosurveillance.QVSPlayCallback
import com.qihoo.iot.qvideosurveillance.QVSRTCCallback
import com.qihoo.iot.qvideosurveillance.QVSSessionDestoryCallBack
import com.qihoo.iot.qvideosurveillance.auth.AuthMethod
import com.qihoo.iot.qvideosurveillance.qhvc.SessionType
import com.qihoo.qiotlink.qvideosurveillance.api.AudioParamLocal
import com.qihoo.videocloud.view.QHVCTextureView

internal interface QVSAPI {
    var appkey: String

    var appSecret: String

    /**
     * Nullable auth method.
     */
    var auth: AuthMethod?


    fun init(context: Context, appkey: String, appSecret: String)

    fun setQTAuthMode(q: String, t: String)

    fun set360TAuthMode(token360: String)

    fun setOpenIdAuthMode(openId: String)

    fun setQIdAuthMode(qid: String)

    /**
     * After this returns, the facade registers a device-stop listener for sessionId that reports
     * through callback.onFail.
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
    )

    /**
     * Viewless variant; startTime and endTime are millisecond timestamps bounding the clip.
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
    )

    /**
     * Pairs with either createSession.
     */
    fun destorySession(sessionId: String, callback: QVSSessionDestoryCallBack? = null)

    fun startRTC(
        sessionId: String,
        inParam: AudioParamLocal,
        outParam: AudioParamLocal,
        qvsrtcCallback: QVSRTCCallback
    )

    fun stopRTC(sessionId: String, qvsrtcCallback: QVSRTCCallback)
}
