/*
 * Reports an API call's outcome: parsed data on success, or a code, message and optional cause on
 * error.
 */
package com.qihoo.iot.qvideosurveillance.net.iot.response

interface APICallback<T : BaseDataModel?> {
    fun onSuccess(data: T?)
    fun onError(code: Int, msg: String?, throwable: Throwable? = null)
}
