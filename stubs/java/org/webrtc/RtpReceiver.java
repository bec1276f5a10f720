// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
