/*
 * Holds per-player stream statistics as mutable fields, all of which default to zero.
 */
package com.qihoo.qiotlink.bean

data class RateModel(
    var playerId: Int = 0,
    var downStreamVideoBytePerSecond: Long = 0,                        //每秒下载视频流量速率
    var downStreamAudioBytePerSecond: Long = 0,                        //每秒下载音频流量速率
    var downStreamVideoFPS: Long = 0,                                  //每秒下载视频帧率
    var downStreamAudioFPS: Long = 0,                                  //每秒下载音频帧率
    var FPS: Long = 0,
    var bitRate: Long = 0 //当前码率
) {
    fun getDownStreamVideoKBPerSecond(): String {
        // Integer division rounds down to whole KB, so 2047 bytes per second shows as 1 KB.
        return "速率: ${downStreamVideoBytePerSecond / 1024} KB"
    }
}
