// Stand-in for the QHVC live-cloud audio format (com.qihoo.livecloud.tools.AudioParam), not served by
// any registry: format, sample rate, channels.
package com.qihoo.livecloud.tools;

public class AudioParam {
    private final int format;
    private final int sampleRate;
    private final int channels;

    public AudioParam(int format, int sampleRate, int channels) {
        this.format = format;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "AudioParam{format=" + format + ", sampleRate=" + sampleRate + ", channels=" + channels + "}";
    }
}
