// Stand-in for the WebRTC Android library (org.webrtc, a build with the audio-mix observer), which no
// registry here serves. The talk-back client (RTCClient) drives a local peer connection; this plain
// stand-in answers its offer/description/candidate steps at once and carries no audio.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + "]";
    }
}
