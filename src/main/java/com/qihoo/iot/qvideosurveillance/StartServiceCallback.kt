package com.qihoo.iot.qvideosurveillance

/**
 * description:启动服务回调
 *
 */
interface StartServiceCallback {
    /**
     * Takes no arguments; result code and message are given only through onFail.
     */
    fun onSuccess()

    /**
     *
     * @param code 结果码
     * @param msg 结果信息
     * @param throwable
     */
    fun onFail(code: Int, msg: String, throwable: Throwable?)
}
