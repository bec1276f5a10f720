package com.qihoo.iot.qvideosurveillance.net.iot

object QVSNetConstant {
    private const val PROTOCOL = "https"
    private const val HOST = "api.iot.example"
    private const val CONNECTOR = "://"
    private const val GET_V_CLOUD_INFO = "/getVcloudInfo"
    private const val GET_CODE_BOOK = "/getCodeBook"
    const val URL_BASE = PROTOCOL + CONNECTOR + HOST
    const val getUserDeviceList = "$URL_BASE/user/getUserDeviceList"
    private const val DEVICE = "/device"
    private const val DEVICE_URL_BASE = URL_BASE + DEVICE

    const val DEVICE_GET_V_CLOUD_INFO = DEVICE_URL_BASE + GET_V_CLOUD_INFO
    const val DEVICE_GET_CODE_BOOK = DEVICE_URL_BASE + GET_CODE_BOOK
}
