// Stand-in for the QHVC RTC gateway (com.qihoo.videocloud.gateway.QHVCRtcGateway), the native bridge
// between the local WebRTC peer and the device; not served by any registry. A plain stand-in: it
// hands out session handles and fixed answer/candidate SDP and drops frames.
package com.qihoo.videocloud.gateway;

import com.qihoo.livecloud.tools.AudioParam;

import java.util.concurrent.atomic.AtomicLong;

public class QHVCRtcGateway {
    private static final AtomicLong SESSIONS = new AtomicLong(1);

    public interface onFrameDataCallback {
        void onRtcFrameCallback(int trackType, long duration, int dts, long pos, int newDataType, int newPts);
    }

    public static void setLogLevel(int level) {
    }

    public static void init() {
    }

    public static long createSession(String offerSdp, onFrameDataCallback callback, AudioParam in, AudioParam out) {
        return SESSIONS.getAndIncrement();
    }

    public static String createAnswer(long session, int audioPacketDuration) {
        return "v=0\r\no=- " + session + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n";
    }

    public static String createCandidate(long session) {
        return "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";
    }

    public static void sendFrame(long session, int trackType, long duration, int dts, long pos, int newDataType, int newPts) {
    }

    public static void destorySession(long session) {
    }

    public static void destory() {
    }
}
