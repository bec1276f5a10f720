package com.qihoo.iot.qvideosurveillance.qhvc

/**
 * 播放器接收数据的方式：CALLBACK 由 GodSees 回调媒体数据
 */
enum class QHVCPlayerReceiveDataType(val value: Int) {
    CALLBACK(1)
}
