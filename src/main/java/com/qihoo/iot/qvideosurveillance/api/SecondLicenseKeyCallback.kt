/*
 * Handles the reply to the license codebook request made by StartSuccessSecondCallback. On success
 * it loads the stream security keys into QHVCNetGodSees and copies the license fields onto the
 * parent's shared qhvcSdkValue. It then enables signalling for the serial number and opens a
 * session through QHVCSdkWrapper, whose callback the owner builds. An error reply or a failed
 * request ends the start through qhvcSdkValue.callback.onFail with QVSError.UNKNOW's code.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.util.Log
import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkWrapper
import com.qihoo.livecloud.tools.DeviceIDUtils
import com.qihoo.qiotlink.bean.KeysBean
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.net.KeyCallBack
import com.qihoo.qiotlink.net.okhttp3.Request
import com.qihoo.videocloud.api.QHVCNetGodSees

internal class SecondLicenseKeyCallback(private val parent: StartSuccessSecondCallback) :
    KeyCallBack {
    override fun onSuccess(response: KeysBean, authIndex: IntArray, authKey: Array<String>) {
        QHVCNetGodSees.updateGodSeesVideoStreamSecurityKeys(
            response.data.license.sn, authIndex, authKey, response.data.secret_interval
        )

        // These fields must be filled before createSession below, because that call reads them
        // back from the same shared object.
        parent.qhvcSdkValue.productId = response.data.license.product_id
        parent.qhvcSdkValue.sn = response.data.license.sn
        // The license time is converted to Long here because createSession takes authTime as a
        // Long.
        parent.qhvcSdkValue.authTime = response.data.license.auth_time.toLong()
        parent.qhvcSdkValue.randomNum = response.data.license.rand_num
        parent.qhvcSdkValue.authorization = response.data.license.authorization
        parent.qhvcSdkValue.internal = response.data.secret_interval
        parent.qhvcSdkValue.appId = QHVCConfig.getAppId()
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "setGodSeesDeviceSupportSignalling")
        QHVCNetGodSees.setGodSeesDeviceSupportSignalling(
            parent.qhvcSdkValue.sn,
            3
        )
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", "qhvcSdkValue" + parent.qhvcSdkValue.toString())
        // sessionType is forced non-null, so a start without a session type throws here, after the
        // keys and fields above were already set. The reply, index and key arrays, and options go
        // to the owner's callback.
        QHVCSdkWrapper.createSession(
            parent.qhvcSdkValue.productId,
            parent.qhvcSdkValue.sn,
            parent.qhvcSdkValue.authTime,
            parent.qhvcSdkValue.randomNum,
            parent.qhvcSdkValue.authorization,
            parent.qhvcSdkValue.sessionId,
            DeviceIDUtils.getIMEI2(parent.context),
            parent.qhvcSdkValue.sessionType!!,
            parent.owner.obtainCreateSessionCallback(
                parent.qhvcSdkValue, parent.qhvcTextureView, response, authIndex,
                authKey, parent.options
            )
        )
    }

    /**
     * Loading is ignored here; an error reply or a failed request ends the start with onFail.
     */
    override fun onLoadingBefore(request: Request) {
    }

    override fun onError(error: String) {
        parent.qhvcSdkValue.callback?.onFail(parent.qhvcSdkValue.sessionId, QVSError.UNKNOW.code(), error, null)
    }

    override fun onFailure(request: Request, e: Exception) {
        // When the exception has no message, the UNKNOW error text is sent instead, so onFail
        // always gets a non-null message.
        parent.qhvcSdkValue.callback?.onFail(parent.qhvcSdkValue.sessionId, QVSError.UNKNOW.code(), e.message ?: QVSError.UNKNOW.msg(), e)
    }

}
