/*
 * Forwards each audio frame from the one-to-one RTC client to the device side through sendAudio,
 * tagged with the session id given at construction. The frame data handle, length, timestamp and
 * rate indexes are passed on unchanged.
 */
package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.videocloud.api.QHVCNetGodSees
import com.qihoo.videocloud.rtc.RTCClient

class UnusedRtcAudioFrameSender(private val sessionId: String) : RTCClient.QHVCOneToOneRTCCallBack {
    override fun onRtcFrameCallback(frameType: Int, frameData: Long, frameDataLen: Int, timeStamp: Long, sampleRateIndex: Int, samplingFrequencyIndex: Int) {
        //发送音频数据到设备sdk
        QHVCNetGodSees.sendAudio(sessionId, frameType, frameData, frameDataLen, timeStamp, sampleRateIndex, samplingFrequencyIndex)
    }

    /**
     * Volume reports are ignored.
     */
    override fun onVolume(frequencyBandRecevice: Int, frequencyBandSend: Int) {

    }
}
