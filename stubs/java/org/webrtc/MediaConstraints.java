// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        final String key;
        final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();
}
