/*
 * Immutable value that fixes four audio settings at construction and exposes them through getters,
 * with a toString for logging.
 */
package com.qihoo.qiotlink.qvideosurveillance.api;

/**
 * 对讲的音频格式：编码格式、采样率、位深、声道数
 */
public class AudioParamLocal {
    /**
     * Format code as passed; this class neither defines nor checks which values are valid.
     */
    private final int audioFormat;
    private final int sampleRate;
    private final int bitsPerSample;
    private final int channels;

    /**
     * None of the four values is range-checked, so zero or negative input is kept as it is.
     */
    public AudioParamLocal(int audioFormat, int sampleRate, int bitsPerSample, int channels) {
        this.audioFormat = audioFormat;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getChannels() {
        return channels;
    }

    @Override
    public String toString() {
        return "AudioParamLocal{audioFormat=" + audioFormat + ", sampleRate=" + sampleRate
                + ", bitsPerSample=" + bitsPerSample + ", channels=" + channels + "}";
    }
}
