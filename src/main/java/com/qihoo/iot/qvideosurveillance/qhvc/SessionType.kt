package com.qihoo.iot.qvideosurveillance.qhvc

/**
 * 会话类型：LIVE 直播，RECORD 设备 SD 卡录像回放；value 为 GodSees 的会话类型值
 */
enum class SessionType(val value: Int) {
    LIVE(1),
    RECORD(2)
}
