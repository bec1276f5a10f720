/*
 * Receives playback events from a cloud video player. The prepared event hands over the player
 * object itself, and every other playback event carries an integer player id so that one listener
 * can serve several players. Network rate updates arrive as a RateModel.
 */
package com.qihoo.qiotlink.callback;

import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

/**
 * 云存储视频播放回调（QILPlayManager）
 */
public interface QILPlayCallback {
    void OnPreparedListener(IQHVCPlayerAdvanced player);

    void onProgressChange(int playerId, int current, int total);

    void onBufferingStart(int playerId);

    void onBufferingProgress(int playerId, int progress);

    void onBufferingStop(int playerId);

    void onCompletion(int playerId);

    void onVideoSizeChanged(int playerId, int width, int height);

    void onError(int playerId, int what, int extra);

    void onFirstFrameRender(int playerId, int what, int extra);

    void onNetRateModelCallback(RateModel rateModel);
}
