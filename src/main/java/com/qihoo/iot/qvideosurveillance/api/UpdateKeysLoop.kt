/*
 * Pushes the same keys from one KeysBean into QHVCNetGodSees over and over, waiting
 * qhvcSdkValue.internal seconds between pushes. The keys are never fetched again. The loop ends
 * only when the coroutine is cancelled or when a QVSException is reported through
 * onGetVCloudInfoFail.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.net.iot.QVSException
import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.qiotlink.bean.KeysBean
import com.qihoo.videocloud.api.QHVCNetGodSees

import kotlinx.coroutines.delay

internal suspend fun updateKeysLoop(
    response: KeysBean,
    authIndex: IntArray,
    authKey: Array<String>,
    qhvcSdkValue: QHVCSdkValue
) {
    try {
        while (true) {
            QHVCNetGodSees.updateGodSeesVideoStreamSecurityKeys(
                response.data.license.sn,
                authIndex,
                authKey,
                response.data.secret_interval
            )
            // The interval is read again on each pass, so a changed value takes effect on the next
            // wait; for example, 30 gives a 30000 ms delay.
            delay(qhvcSdkValue.internal.toLong() * 1000)
        }
    } catch (e: QVSException) {
        qhvcSdkValue.callback?.onGetVCloudInfoFail(qhvcSdkValue.sessionId, e.errorCode, e.message, e)
    }
}
