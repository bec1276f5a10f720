// Stand-in for the QHVC RTC SDK's static facade (com.qihoo.videocloud.rtc.QHVCRTCClient), not served
// by any registry: mute calls go to the talk-back client (RTCClient); device audio frames are dropped
// (a renderer).
package com.qihoo.videocloud.rtc;

public class QHVCRTCClient {

    public static boolean muteLocalAudioStream(boolean mute) {
        return RTCClient.getInstance().muteLocalAudioStream(mute);
    }

    public static boolean muteRemoteAudioStream(boolean mute) {
        return RTCClient.getInstance().muteRemoteAudioStream(mute);
    }

    public static void sendAudioFrame(long nativeFrame, int size, long ts, int nbChannel, int sampleRate) {
    }
}
