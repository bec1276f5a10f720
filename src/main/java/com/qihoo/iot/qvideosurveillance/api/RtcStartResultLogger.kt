/*
 * Logs the outcome of an RTC start at error level: the result on success, or the code and message
 * on failure. Null text is logged as an empty string.
 */
package com.qihoo.iot.qvideosurveillance.api

import android.util.Log

import com.qihoo.videocloud.rtc.QHVCCallback

class RtcStartResultLogger : QHVCCallback<String> {
    override fun onSuccess(result: String?) {
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", result ?: "")
    }

    override fun onFailed(errCode: Int, errMsg: String?) {
        Log.e("xx", "p0:${errCode} p1:${errMsg}")
        Log.e("xxxxxxxxxxxxxxxxxxxxxx", errMsg ?: "")
    }
}
