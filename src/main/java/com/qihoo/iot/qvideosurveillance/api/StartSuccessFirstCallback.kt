/*
 * Runs when the service start succeeds. It refreshes the security keys through the owner with
 * isFirst = false, then requests the license codebook by product key and device name. It passes
 * itself to FirstLicenseKeyCallback so that callback can reach the values held here.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.content.Context
import com.qihoo.iot.qvideosurveillance.StartServiceCallback
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.qiotlink.manager.QilManager

internal class StartSuccessFirstCallback(
    val owner: QVSsdkInternal,
    val qhvcSdkValue: QHVCSdkValue,
    val context: Context,
    val startTime: Long,
    val endTime: Long
) : StartServiceCallback {

    override fun onSuccess() {
        owner.updateSecurityKeys(qhvcSdkValue, isFirst = false)
        QilManager.getInstance().getLicenseCodebookWithProductkey(
            qhvcSdkValue.pk, qhvcSdkValue.dn,
            FirstLicenseKeyCallback(this)
        )
    }

    /**
     * A failed start goes to the caller unchanged, tagged with the session id.
     */
    override fun onFail(errorCode: Int, errorMessage: String, throwable: Throwable?) {
        qhvcSdkValue.callback?.onFail(qhvcSdkValue.sessionId, errorCode, errorMessage, throwable)
    }
}
