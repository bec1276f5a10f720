/*
 * Turns PCM samples into framed bytes. feed fills a window of one bit's length and measures the
 * energy at both tone frequencies with the Goertzel recurrence. It appends '0' or '1' to a bit
 * string, and after each bit tryFrame looks for the sync pattern and parses length, payload and
 * checksum. The partial window and the bit string carry over between feed calls, so one decoder
 * must receive the stream in order.
 */
package com.q360.fastconnect.api.logic.soundbird;

import java.io.ByteArrayOutputStream;

/**
 * 声波配网码的解码：FSK，位 0 为 F0 赫兹、位 1 为 F1 赫兹，每位 BIT_MS 毫秒；
 * 帧为同步字节 0xAA 0xAA、长度、数据、异或校验。用 Goertzel 算两个频率的能量判位
 */
class SoundDecoder {
    static final double F0 = 2000;
    static final double F1 = 4000;
    static final int BIT_MS = 20;

    private final int sampleRate;
    private final int samplesPerBit;
    private final double[] window;
    private int filled;
    private final StringBuilder bits = new StringBuilder();

    SoundDecoder(int sampleRate) {
        this.sampleRate = sampleRate;
        // At 16000 Hz this gives 16000*20/1000 = 320 samples per bit.
        samplesPerBit = sampleRate * BIT_MS / 1000;
        window = new double[samplesPerBit];
    }

    /** 送入一段采样；解出一帧时返回其数据 */
    byte[] feed(short[] samples, int count) {
        for (int i = 0; i < count; i++) {
            // Samples are scaled to roughly -1..1 before the energy test.
            window[filled++] = samples[i] / 32768.0;
            if (filled == samplesPerBit) {
                filled = 0;
                double p0 = power(F0);
                double p1 = power(F1);
                // A near-silent window clears the bit string, so a frame must be heard without a
                // gap.
                if (p0 + p1 < 1e-3) {
                    bits.setLength(0);
                    continue;
                }
                // The louder tone decides the bit; equal power gives '0'.
                bits.append(p1 > p0 ? '1' : '0');
                byte[] frame = tryFrame();
                if (frame != null) {
                    // The remaining samples of this call are not processed once a frame is
                    // returned.
                    return frame;
                }
            }
        }
        return null;
    }

    private double power(double freq) {
        // Goertzel coefficient 2cos(2πf/fs); for 2000 Hz at 16000 Hz this is 2cos(π/4) ≈ 1.414.
        double coeff = 2 * Math.cos(2 * Math.PI * freq / sampleRate);
        double s1 = 0, s2 = 0;
        for (double x : window) {
            double s = x + coeff * s1 - s2;
            s2 = s1;
            s1 = s;
        }
        return s1 * s1 + s2 * s2 - coeff * s1 * s2;
    }

    private byte[] tryFrame() {
        int sync = bits.indexOf("1010101010101010");
        if (sync < 0) {
            // Without sync, the string is capped: past 4096 bits only the last 16 are kept, so a
            // sync pattern that has only partly arrived can still complete.
            if (bits.length() > 4096) {
                bits.delete(0, bits.length() - 16);
            }
            return null;
        }
        int pos = sync + 16;
        if (bits.length() < pos + 8) {
            return null;
        }
        // Bits are read most significant first; "00000011" gives len 3, so 16+8+24+8 = 56 bits
        // from the sync start are needed.
        int len = Integer.parseInt(bits.substring(pos, pos + 8), 2);
        int need = pos + 8 + len * 8 + 8;
        if (bits.length() < need) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int check = 0;
        for (int i = 0; i < len; i++) {
            int b = Integer.parseInt(bits.substring(pos + 8 + i * 8, pos + 16 + i * 8), 2);
            check ^= b;
            out.write(b);
        }
        int sum = Integer.parseInt(bits.substring(need - 8, need), 2);
        // Consumed bits are removed whether or not the checksum matches, so a bad frame is dropped
        // and the search resumes after it.
        bits.delete(0, need);
        // The checksum is the XOR of the payload bytes: 0x01, 0x02 and 0x03 give 0x00.
        return sum == check ? out.toByteArray() : null;
    }
}
