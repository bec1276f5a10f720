package com.lorranor.intelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The sound-pairing file: a PCM WAV holding one tone per 4 bits of the payload, between start and end tones. */
public class SoundSDKTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAWavWithTwoSymbolsPerPayloadByte() throws Exception {
        String payload = "{\"ssid\":\"home\",\"pwd\":\"12345678\",\"bind\":\"tok\"}";
        File wav = new File(folder.getRoot(), "pair.wav");

        assertTrue(SoundSDK.getSoundFile(payload, null, wav.getPath()));

        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] tag = new byte[4];
        b.get(tag);
        assertEquals("RIFF", new String(tag, StandardCharsets.US_ASCII));
        int riffSize = b.getInt();
        b.get(tag);
        assertEquals("WAVE", new String(tag, StandardCharsets.US_ASCII));
        b.position(20);
        assertEquals(1, b.getShort());      // PCM
        assertEquals(1, b.getShort());      // mono
        assertEquals(44100, b.getInt());
        b.position(34);
        assertEquals(16, b.getShort());     // bits
        b.get(tag);
        assertEquals("data", new String(tag, StandardCharsets.US_ASCII));
        int dataSize = b.getInt();

        int symbols = payload.length() * 2 + 4;            // start x2, 2 per byte, end x2
        int samplesPerSymbol = 44100 * 50 / 1000;          // 40 ms tone + 10 ms gap
        assertEquals(symbols * samplesPerSymbol * 2, dataSize);
        assertEquals(36 + dataSize, riffSize);
        assertEquals(44 + dataSize, wav.length());

        // The first payload symbol is the high 4 bits of '{' (0x7B): 7 -> 1000 + 7 * 200 = 2400 Hz,
        // so its 40 ms tone crosses zero about 2 * 2400 * 0.04 = 192 times.
        int crossings = 0;
        short previous = b.getShort(44 + 2 * samplesPerSymbol * 2);
        for (int n = 1; n < 44100 * 40 / 1000; n++) {
            short sample = b.getShort(44 + (2 * samplesPerSymbol + n) * 2);
            if ((previous < 0) != (sample < 0)) {
                crossings++;
            }
            previous = sample;
        }
        assertTrue("crossings " + crossings, Math.abs(crossings - 192) <= 3);
    }
}
