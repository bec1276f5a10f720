/*
 * Builds the IoT endpoint URLs. The base is read from the intelligence.iot.url system property on
 * every access and falls back to the built-in HTTPS host. Each derived URL therefore follows the
 * property's value at the moment it is read.
 */
package com.qihoo.iot.qvideosurveillance.net.iot

object QVSNetConstant {
    private const val PROTOCOL = "https"
    private const val HOST = "api.iot.example"
    private const val CONNECTOR = "://"
    private const val GET_V_CLOUD_INFO = "/getVcloudInfo"
    private const val GET_CODE_BOOK = "/getCodeBook"
    /** IoT 云地址；系统属性 intelligence.iot.url 可指向另一台服务器（如本机） */
    val URL_BASE: String get() = System.getProperty("intelligence.iot.url", PROTOCOL + CONNECTOR + HOST)!!
    val getUserDeviceList get() = "$URL_BASE/user/getUserDeviceList"
    private const val DEVICE = "/device"
    private val DEVICE_URL_BASE get() = URL_BASE + DEVICE

    /**
     * Joins base, "/device" and the path; with base B this gives B + "/device/getVcloudInfo".
     */
    val DEVICE_GET_V_CLOUD_INFO get() = DEVICE_URL_BASE + GET_V_CLOUD_INFO
    val DEVICE_GET_CODE_BOOK get() = DEVICE_URL_BASE + GET_CODE_BOOK
}
