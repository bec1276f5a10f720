// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeerConnection {
    public enum SdpSemantics {
        PLAN_B, UNIFIED_PLAN
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public int audioJitterBufferMaxPackets = 50;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Adds nothing in this stub; WebRTC attaches the track to the connection and returns its
     * RtpSender.
     */
    public void addTrack(MediaStreamTrack track, List<String> streamIds) {
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Gives this fixed offer at once and ignores the constraints; WebRTC builds the offer from
        // the added tracks and answers asynchronously.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n"));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
        sdpObserver.onSetSuccess();
    }

    /**
     * Ignores the description: each call reports one new remote audio stream, where WebRTC takes
     * the streams and tracks from the SDP.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        observer.onSignalingChange(SignalingState.STABLE);
        MediaStream stream = new MediaStream("remote");
        AudioTrack track = new AudioTrack("remote-audio");
        stream.audioTracks.add(track);
        observer.onAddStream(stream);
        observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
        sdpObserver.onSetSuccess();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed) {
            return false;
        }
        // Ignores the candidate and reports CONNECTED at once, where WebRTC first runs
        // connectivity checks.
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(new HashMap<String, RTCStats>()));
    }

    public void close() {
        closed = true;
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    /** Closes the connection if still open; the real one then frees its native peer. */
    public void dispose() {
        if (!closed) {
            close();
        }
    }
}
