// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
