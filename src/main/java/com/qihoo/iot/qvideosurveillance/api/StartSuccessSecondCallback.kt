/*
 * Runs when the service start succeeds on the path that renders into a texture view. It refreshes
 * the security keys through the owner with isFirst = false, then requests the license codebook. It
 * hands itself to SecondLicenseKeyCallback, which reads the owner, value, context, view and
 * options from here.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.content.Context
import com.qihoo.iot.qvideosurveillance.StartServiceCallback
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.qiotlink.manager.QilManager
import com.qihoo.videocloud.view.QHVCTextureView

internal class StartSuccessSecondCallback(
    val owner: QVSsdkInternal,
    val qhvcSdkValue: QHVCSdkValue,
    val context: Context,
    val qhvcTextureView: QHVCTextureView,
    val options: Map<*, *>
) : StartServiceCallback {

    override fun onSuccess() {
        owner.updateSecurityKeys(qhvcSdkValue, isFirst = false)
        QilManager.getInstance().getLicenseCodebookWithProductkey(
            qhvcSdkValue.pk, qhvcSdkValue.dn,
            SecondLicenseKeyCallback(this)
        )
    }

    /**
     * The failure's code, message and cause are forwarded unchanged with the session id.
     */
    override fun onFail(errorCode: Int, errorMessage: String, throwable: Throwable?) {
        qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, errorCode, errorMessage, throwable)
    }
}
