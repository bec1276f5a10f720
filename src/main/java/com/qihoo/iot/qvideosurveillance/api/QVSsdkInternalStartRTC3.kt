package com.qihoo.iot.qvideosurveillance.api

import android.util.Log

import com.qihoo.videocloud.rtc.QHVCCallback

/**
 * Only logs the result; neither success nor failure changes any state.
 */
class QVSsdkInternalStartRTC3 : QHVCCallback<String> {
    override fun onSuccess(p0: String?) {
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", p0 ?: "")
    }

    override fun onFailed(p0: Int, p1: String?) {
        Log.e("xx", "p0:${p0} p1:${p1}")
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", p1 ?: "")
    }
}
