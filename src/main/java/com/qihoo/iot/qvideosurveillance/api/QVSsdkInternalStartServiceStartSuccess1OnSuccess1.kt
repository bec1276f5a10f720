/*
 * Handles the reply to the key request made when the service starts. On success it loads the
 * security keys into the stream layer, copies the license fields from the reply into the shared
 * session value, and sets the supported signalling. It then creates the session from those fields
 * with a callback obtained from the internal SDK object. On an error reply or a failed request it
 * reports onFail with the unknown error code instead.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.QVSError
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkWrapper
import com.qihoo.livecloud.tools.DeviceIDUtils
import com.qihoo.qiotlink.bean.KeysBean
import com.qihoo.qiotlink.config.QHVCConfig
import com.qihoo.qiotlink.net.KeyCallBack
import com.qihoo.qiotlink.net.okhttp3.Request
import com.qihoo.videocloud.api.QHVCNetGodSees

internal class QVSsdkInternalStartServiceStartSuccess1OnSuccess1(private val startSuccess: QVSsdkInternalStartServiceStartSuccess1) : KeyCallBack {
    override fun onSuccess(response: KeysBean, keys: IntArray, values: Array<String>) {
        // Keys and values are passed on as given, together with the license serial number and the
        // reply's secret interval.
        QHVCNetGodSees.updateGodSeesVideoStreamSecurityKeys(response.data.license.sn, keys, values, response.data.secret_interval)
        startSuccess.qhvcSdkValue.productId = response.data.license.product_id
        startSuccess.qhvcSdkValue.sn = response.data.license.sn
        startSuccess.qhvcSdkValue.authTime = response.data.license.auth_time
        startSuccess.qhvcSdkValue.randomNum = response.data.license.rand_num
        startSuccess.qhvcSdkValue.authorization = response.data.license.authorization
        startSuccess.qhvcSdkValue.internal = response.data.secret_interval
        // These fields must be stored before createSession, because the call below reads them back
        // from the session value.
        startSuccess.qhvcSdkValue.appId = QHVCConfig.getAppId()
        //设置设备支持的信令
        QHVCNetGodSees.setGodSeesDeviceSupportSignalling(startSuccess.qhvcSdkValue.sn, 3)
        // sessionType and qvsSdkInternal must already be set when this reply arrives. The start
        // and end times from the start step go to the create-session callback together with the
        // reply, keys and values.
        QHVCSdkWrapper.createSession(startSuccess.qhvcSdkValue.productId,
                startSuccess.qhvcSdkValue.sn,
                startSuccess.qhvcSdkValue.authTime,
                startSuccess.qhvcSdkValue.randomNum,
                startSuccess.qhvcSdkValue.authorization,
                startSuccess.qhvcSdkValue.sessionId,
                DeviceIDUtils.getIMEI2(startSuccess.context),
                startSuccess.qhvcSdkValue.sessionType!!,
                startSuccess.qvsSdkInternal!!.obtainCreateSessionCallback(startSuccess.qhvcSdkValue, response, keys, values, startSuccess.startTime, startSuccess.endTime))
    }

    /**
     * An error reply or a failed request ends the start: no session is created and the session's
     * callback gets onFail.
     */
    override fun onError(response: String) {
        startSuccess.qhvcSdkValue.callback?.onFail(startSuccess.qhvcSdkValue.sessionId, QVSError.UNKNOW.code(), response, null)
    }

    override fun onFailure(request: Request, e: Exception) {
        // Uses the exception's message, or the generic unknown message when that is null, and
        // passes the exception itself on.
        startSuccess.qhvcSdkValue.callback?.onFail(startSuccess.qhvcSdkValue.sessionId, QVSError.UNKNOW.code(), e.message ?: QVSError.UNKNOW.msg(), e)
    }

    override fun onLoadingBefore(request: Request) {
    }

}
