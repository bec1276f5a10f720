package com.lorranor.intelligence;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * @description: 声波配网：把配网码（Wi-Fi名、密码和绑定码的JSON）写成WAV文件，由配网页播放给摄像头。
 * <p>
 * The file is 16-bit mono PCM at 44100 Hz. The sound is a row of symbols, each a 40 ms tone
 * (faded in and out over 5 ms) followed by 10 ms of silence:
 * <ul>
 * <li>two START symbols, 4500 Hz;</li>
 * <li>each byte of the UTF-8 payload as two symbols, high 4 bits first, the value n (0-15) sounding
 * at 1000 + 200 * n Hz (1000-4000 Hz);</li>
 * <li>two END symbols, 4700 Hz.</li>
 * </ul>
 */
public class SoundSDK {

    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 40;
    private static final int GAP_MS = 10;
    private static final int FADE_MS = 5;
    private static final int BASE_FREQ = 1000;
    private static final int STEP_FREQ = 200;
    private static final int START_FREQ = 4500;
    private static final int END_FREQ = 4700;
    private static final double AMPLITUDE = 0.8 * Short.MAX_VALUE;

    /**
     * Told once the file is written (success true) or could not be written.
     */
    public interface OnSoundFileListener {
        void onSoundFile(String wavPath, boolean success);
    }

    /**
     * Writes the sound of payload into the WAV file at wavPath, replacing what it holds. The
     * listener may be null. Returns whether the file was written.
     */
    public static boolean getSoundFile(String payload, OnSoundFileListener listener, String wavPath) {
        boolean success = false;
        if (payload != null && wavPath != null) {
            try {
                writeWav(payload, new File(wavPath));
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onSoundFile(wavPath, success);
        }
        return success;
    }

    private static void writeWav(String payload, File file) throws IOException {
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        int[] freqs = new int[bytes.length * 2 + 4];
        int i = 0;
        freqs[i++] = START_FREQ;
        freqs[i++] = START_FREQ;
        for (byte b : bytes) {
            freqs[i++] = BASE_FREQ + STEP_FREQ * ((b >> 4) & 0x0F);
            freqs[i++] = BASE_FREQ + STEP_FREQ * (b & 0x0F);
        }
        freqs[i++] = END_FREQ;
        freqs[i] = END_FREQ;

        int toneSamples = SAMPLE_RATE * TONE_MS / 1000;
        int gapSamples = SAMPLE_RATE * GAP_MS / 1000;
        int dataBytes = freqs.length * (toneSamples + gapSamples) * 2;

        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            writeHeader(out, dataBytes);
            int fadeSamples = SAMPLE_RATE * FADE_MS / 1000;
            for (int freq : freqs) {
                for (int n = 0; n < toneSamples; n++) {
                    double envelope = 1.0;
                    if (n < fadeSamples) {
                        envelope = (double) n / fadeSamples;
                    } else if (n >= toneSamples - fadeSamples) {
                        envelope = (double) (toneSamples - 1 - n) / fadeSamples;
                    }
                    short sample = (short) (AMPLITUDE * envelope * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE));
                    writeShort(out, sample);
                }
                for (int n = 0; n < gapSamples; n++) {
                    writeShort(out, (short) 0);
                }
            }
        }
    }

    /* 44字节的WAV头：RIFF、fmt（PCM，单声道，16位）、data */
    private static void writeHeader(OutputStream out, int dataBytes) throws IOException {
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 36 + dataBytes);
        out.write("WAVE".getBytes(StandardCharsets.US_ASCII));
        out.write("fmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, 16);
        writeShort(out, (short) 1);
        writeShort(out, (short) 1);
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);
        writeShort(out, (short) 2);
        writeShort(out, (short) 16);
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(out, dataBytes);
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    private static void writeShort(OutputStream out, short value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
