// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
        public boolean disableEncryption;
    }

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public Builder setInjectableLogger(Loggable logger, Logging.Severity severity) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        public Builder setOptions(Options options) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public void setAudioFrameMixObserver(AudioPcmObserver observer, int type) {
    }

    public void dispose() {
    }
}
