package com.qihoo.iot.qvideosurveillance.api

import com.qihoo.iot.qvideosurveillance.qhvc.QHVCSdkValue
import com.qihoo.qiotlink.bean.RateModel
import com.qihoo.videocloud.IQHVCPlayerAdvanced

/**
 * Each player gets one instance, built with its own RateModel in QVSsdkInternal.createPlayer.
 */
internal class PlayerNetStatsForwarder(val rateModel: RateModel, val qhvcSdkValue: QHVCSdkValue) : IQHVCPlayerAdvanced.OnPlayerNetStatsListener {
    override fun onPlayerNetStats(handle: Int, bytePerSecondVideo: Long, bytePerSecondAudio: Long,
                                  framePerSecondVideo: Long, framePerSecondAudio: Long, framePerSecond: Long,
                                  bitRate: Long, analyseRate: Long, fpsBufrate: Long, tpsBufrate: Long) {
        // The same RateModel is overwritten on every report; analyseRate and both buffer rates are
        // not stored.
        rateModel.playerId = handle
        // Each assignment maps one player figure onto the matching downstream field of the model.
        rateModel.downStreamVideoBytePerSecond = bytePerSecondVideo
        rateModel.downStreamAudioBytePerSecond = bytePerSecondAudio
        rateModel.downStreamVideoFPS = framePerSecondVideo
        rateModel.downStreamAudioFPS = framePerSecondAudio
        rateModel.FPS = framePerSecond
        rateModel.bitRate = bitRate
        // Listeners receive the same RateModel object every time. A listener that keeps it sees it
        // change on the next report instead of holding a snapshot.
        qhvcSdkValue.callback?.onPlayerNetRateChanged(qhvcSdkValue.sessionId, rateModel)
    }
}
