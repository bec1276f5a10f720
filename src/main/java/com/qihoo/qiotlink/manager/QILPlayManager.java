/*
 * Binds a player to a texture view, gives it a data source with decode and decrypt options, and
 * forwards each player event to a QILPlayCallback. A single instance is created lazily through
 * double-checked locking, although the public constructor still allows others. createSession ends
 * with prepareAsync and never starts playback itself: the callback receives the player when it is
 * prepared. stopPlay stops rendering, then stops and releases the player, so the player is not
 * meant for reuse after it.
 */
package com.qihoo.qiotlink.manager;

import android.content.Context;

import com.qihoo.qiotlink.bean.RateModel;
import com.qihoo.qiotlink.callback.QILPlayCallback;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;
import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.HashMap;
import java.util.Map;

public class QILPlayManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile QILPlayManager qilPlayManager;

    /**
     * Passed as player id, what and extra alike when setDataSource throws.
     */
    private static final int SET_DATA_SOURCE_ERROR = 1001;

    public QILPlayManager() {
    }

    public static QILPlayManager getInstance() {
        if (qilPlayManager == null) {
            synchronized (QILPlayManager.class) {
                if (qilPlayManager == null) {
                    qilPlayManager = new QILPlayManager();
                }
            }
        }
        return qilPlayManager;
    }

    /**
     * 创建播放通道
     *
     * @param context
     * @param url
     * @param aesKey
     * @param qhvcPlayer
     * @param playView
     * @param map
     * @param qilPlayCallback
     */
    public void createSession(Context context, String url, String aesKey, final IQHVCPlayerAdvanced qhvcPlayer, final QHVCTextureView playView, Map<String, Object> map, final QILPlayCallback qilPlayCallback) {
        // The view and player are linked to each other before the source is set.
        playView.onPlay();
        playView.setPlayer(qhvcPlayer);
        qhvcPlayer.setDisplay(playView);
        try {
            // A caller-supplied map is modified in place, and any existing values for these four
            // keys are overwritten.
            if (map == null) {
                map = new HashMap<String, Object>();
            }
            map.put("com.qihoo.videocloud.QHVCPlayer.decodeMode", 10); //解码模式
            map.put("com.qihoo.videocloud.QHVCPlayer.enableAnalyzeSei", true); //分析sei
            map.put("com.qihoo.videocloud.QHVCPlayer.decrypt_type", 2); //解密aes
            map.put("com.qihoo.videocloud.QHVCPlayer.decrypt_key", aesKey);  //解密key
            // If this throws, the method returns before any listener is set or prepareAsync is
            // called, so onError is the only callback the caller receives.
            qhvcPlayer.setDataSource(1, url, "1", "", map);
        } catch (Exception e) {
            qilPlayCallback.onError(SET_DATA_SOURCE_ERROR, SET_DATA_SOURCE_ERROR, SET_DATA_SOURCE_ERROR);
            return;
        }
        qhvcPlayer.setOnPreparedListener(new IQHVCPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                qilPlayCallback.OnPreparedListener(qhvcPlayer);
            }
        });
        qhvcPlayer.setOnInfoListener(new IQHVCPlayer.OnInfoListener() {
            @Override
            public void onInfo(int player_id, int what, int extra) {
                // Only info codes 2010, 2014 and 2012 are handled; others are ignored. Code 2010
                // renders the view only while the player is not paused.
                if (what == 2010) {
                    if (null != playView && null != qhvcPlayer && true != qhvcPlayer.isPaused()) {
                        playView.render_proc(1, 0);
                    }
                } else if (what == 2014) {
                    if (null != playView) {
                        playView.pauseSurface();
                    }
                } else if (what == 2012) {
                    qilPlayCallback.onFirstFrameRender(player_id, what, extra);
                }
            }
        });
        qhvcPlayer.setOnErrorListener(new IQHVCPlayer.OnErrorListener() {
            @Override
            public boolean onError(int player_num, int what, int extra) {
                qilPlayCallback.onError(player_num, what, extra);
                return false;
            }
        });
        qhvcPlayer.setOnVideoSizeChangedListener(new IQHVCPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int player_id, int width, int height) {
                qilPlayCallback.onVideoSizeChanged(player_id, width, height);
            }
        });
        qhvcPlayer.setOnProgressChangeListener(new IQHVCPlayer.onProgressChangeListener() {
            @Override
            public void onProgressChange(int player_num, int cur, int total) {
                qilPlayCallback.onProgressChange(player_num, cur, total);
            }
        });

        // One RateModel is reused for every stats event, so a consumer that keeps it sees each new
        // event overwrite it. frameSize and the reserved values are not copied.
        final RateModel rateModel = new RateModel();
        qhvcPlayer.setOnPlayerNetStatsListener(new IQHVCPlayerAdvanced.OnPlayerNetStatsListener() {
            @Override
            public void onPlayerNetStats(int playerNum, long downStreamVideoBytePerSecond, long downStreamAudioBytePerSecond, long downStreamVideoFPS, long downStreamAudioFPS, long fPS, long bitRate, long frameSize, long reserved1, long reserved2) {
                rateModel.setPlayerId(playerNum);
                rateModel.setDownStreamVideoBytePerSecond(downStreamVideoBytePerSecond);
                rateModel.setDownStreamAudioBytePerSecond(downStreamAudioBytePerSecond);
                rateModel.setDownStreamVideoFPS(downStreamVideoFPS);
                rateModel.setDownStreamAudioFPS(downStreamAudioFPS);
                rateModel.setFPS(fPS);
                rateModel.setBitRate(bitRate);
                qilPlayCallback.onNetRateModelCallback(rateModel);
            }
        });
        qhvcPlayer.setOnBufferingEventListener(new IQHVCPlayer.OnBufferingEventListener() {
            @Override
            public void onBufferingStart(int playerId) {
                qilPlayCallback.onBufferingStart(playerId);
            }

            @Override
            public void onBufferingProgress(int playerId, int progress) {
                qilPlayCallback.onBufferingProgress(playerId, progress);
            }

            @Override
            public void onBufferingStop(int playerId) {
                qilPlayCallback.onBufferingStop(playerId);
            }
        });
        qhvcPlayer.setOnCompletionListener(new IQHVCPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(int player_id) {
                qilPlayCallback.onCompletion(player_id);
            }
        });
        // All listeners are set before preparation starts, so events raised during it, including
        // onPrepared, reach the callback.
        qhvcPlayer.prepareAsync(); // 播放器异步准备
    }

    /**
     * 停止播放
     */
    public void stopPlay(final IQHVCPlayerAdvanced qhvcPlayer, final QHVCTextureView playView) {
        // Rendering stops before the player is stopped and released, so the view no longer draws
        // from a player being torn down.
        playView.stopRender();
        qhvcPlayer.stop();
        qhvcPlayer.release();
    }
}
