package com.qihoo.iot.qvideosurveillance.qhvc

/**
 * 码流类型（与 QilManagerConfig 的 1/2/3 对应）
 */
enum class QHVCSessionStreamType(val value: Int) {
    MAIN(1),
    SECONDARY(2),
    THRID(3)
}
