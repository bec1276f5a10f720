// Stand-in for the QHVC video SDK's player interface (com.qihoo.videocloud.IQHVCPlayer), not served
// by any registry: only the members this app calls.
package com.qihoo.videocloud;

import com.qihoo.videocloud.view.QHVCTextureView;

import java.util.Map;

public interface IQHVCPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnInfoListener {
        void onInfo(int handle, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(int handle, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int handle, int width, int height);
    }

    interface onProgressChangeListener {
        void onProgressChange(int handle, int current, int total);
    }

    interface OnBufferingEventListener {
        void onBufferingStart(int handle);

        void onBufferingProgress(int handle, int progress);

        void onBufferingStop(int handle);
    }

    interface OnCompletionListener {
        void onCompletion(int handle);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int handle);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int handle, int percent);
    }

    void setDataSource(int type, String url, String channelId, String userId, Map<String, Object> options) throws Exception;

    void setDisplay(QHVCTextureView view);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(int positionMs);

    boolean isPaused();

    boolean isMute();

    void setMute(boolean mute);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnProgressChangeListener(onProgressChangeListener listener);

    void setOnBufferingEventListener(OnBufferingEventListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
}
