/*
 * Callback for one device audio frame, given as a Long handle with size, timestamp, channel count
 * and sample rate.
 */
package com.qihoo.iot.qvideosurveillance

/**
 * 对讲时设备端发来的音频帧
 */
interface QVSRTCListener {
    fun onGodSeesFrameData(frameType: Int, nativeFrameData: Long, frameSize: Int, ts: Long, nbChannel: Int, sampleRate: Int)
}
