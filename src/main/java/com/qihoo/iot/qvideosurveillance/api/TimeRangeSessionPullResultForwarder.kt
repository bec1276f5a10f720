/*
 * Turns the result of a stream pull for this session into a call to the callback's success or
 * failure method.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.videocloud.api.QHVCNetGodSees

internal class TimeRangeSessionPullResultForwarder(val qhvcSdkValue: QHVCSdkValue) : QHVCNetGodSees.OnGodSeesPullStreamSucceedListener {
    override fun onGodSeesPullStreamSucceed(sessionId: String?, code: Int) {
        // Zero goes to success with the id the listener received. Any other code goes to
        // onPullDataStreamFail as its code, with the stored session id.
        if (code == 0) {
            qhvcSdkValue.callback?.onPullDataStreamSuccess(sessionId!!)
        } else {
            //拉视频流失败
            qhvcSdkValue.callback?.onPullDataStreamFail(qhvcSdkValue.sessionId, code, "拉流失败", null)
        }
    }
}
