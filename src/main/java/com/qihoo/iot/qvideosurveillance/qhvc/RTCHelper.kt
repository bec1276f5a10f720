/*
 * Builds a listener that hands each received frame's native data pointer, size, timestamp, channel
 * count and sample rate unchanged to QHVCRTCClient.sendAudioFrame.
 */
package com.qihoo.iot.qvideosurveillance.qhvc

import com.qihoo.iot.qvideosurveillance.QVSRTCListener
import com.qihoo.videocloud.rtc.QHVCRTCClient

class RTCHelper {

    companion object {
        fun createQVSRTCListener(): QVSRTCListener {
            return object : QVSRTCListener {
                override fun onGodSeesFrameData(frameType: Int, nativeFrameData: Long, frameSize: Int, ts: Long, nbChannel: Int, sampleRate: Int) {
                    QHVCRTCClient.sendAudioFrame(nativeFrameData, frameSize, ts, nbChannel, sampleRate)
                }
            }
        }
    }
}
