/*
 * Call start before stop. start records the mode and speaker state it overrides, and stop writes
 * those saved values back.
 */
package com.qihoo.videocloud.rtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * 对讲期间的系统音频设置：通话模式 + 扬声器，stop 时恢复原来的设置
 */
class RTCAudioManager {
    private final AudioManager audioManager;
    private int savedMode;
    private boolean savedSpeakerphone;
    private boolean started;

    private RTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    static RTCAudioManager create(Context context) {
        return new RTCAudioManager(context);
    }

    void start() {
        // The started flag stops a second start from overwriting the saved values with the call
        // settings; with no AudioManager, nothing is saved or changed.
        if (started || audioManager == null) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        started = true;
    }

    void stop() {
        // stop does nothing without a prior effective start, which also covers a null
        // AudioManager.
        if (!started) {
            return;
        }
        audioManager.setMode(savedMode);
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        started = false;
    }
}
