/*
 * Builds a WAV recording in memory that encodes a framed payload as two tones, plays its samples
 * into ReceiveSoundModel through an AudioSource, and reads the first message from the model's bind
 * result. listen observes that LiveData forever, installs the source before startListening, and
 * polls the main looper for up to 10 s. A decoded frame must arrive as id 1 with the payload
 * bytes. A recording whose samples are all zero must end in id 2.
 */
package com.q360.fastconnect.api.logic.soundbird;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.q360.fastconnect.api.bean.ModelMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A sound pairing payload played in from a WAV recording is decoded and handed to the page. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSoundModelTest {
    private static final int RATE = 16000;

    /** A 16-bit mono WAV of the frame 0xAA 0xAA, length, payload, xor; 2 kHz for 0 and 4 kHz for 1, 20 ms a bit. */
    private static byte[] wav(byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xAA);
        frame.write(0xAA);
        // write(int) keeps only the low 8 bits, so a payload longer than 255 bytes would wrap the
        // length byte; the 19-byte payload below writes 19.
        frame.write(payload.length);
        int xor = 0;
        for (byte b : payload) {
            frame.write(b);
            // The mask keeps the checksum in 0 to 255 when payload bytes are negative.
            xor ^= b & 0xff;
        }
        frame.write(xor);
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        // 16000 samples/s times 20 ms gives 320 samples per bit; the loop below writes ten bits'
        // worth, 3200 zero samples, as leading silence.
        int perBit = RATE * 20 / 1000;
        for (int i = 0; i < perBit * 10; i++) {
            pcm.write(0);
            pcm.write(0);
        }
        long n = 0;
        for (byte b : frame.toByteArray()) {
            // Bits go out most significant first, so 0xAA plays 4, 2, 4, 2 kHz and so on. The sine
            // is evaluated at the running sample index n, which does not restart at each bit.
            for (int bit = 7; bit >= 0; bit--) {
                double f = ((b >> bit) & 1) == 1 ? 4000 : 2000;
                for (int i = 0; i < perBit; i++, n++) {
                    short s = (short) (Math.sin(2 * Math.PI * f * n / RATE) * 12000);
                    // Little-endian: the low byte is written first.
                    pcm.write(s & 0xff);
                    pcm.write((s >> 8) & 0xff);
                }
            }
        }
        byte[] data = pcm.toByteArray();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte PCM header: RIFF size of 36 plus the data length, a 16-byte fmt chunk with
        // format 1, one channel, 16000 Hz, 32000 bytes/s, 2-byte blocks, 16 bits, then the data
        // chunk size.
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.array(), 0, 44);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /** Plays a WAV file's samples in as if from the microphone. */
    private static ReceiveSoundModel.AudioSource play(byte[] wav) {
        // The view starts after the 44-byte header, and getShort reads little-endian samples.
        ByteBuffer in = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN);
        return new ReceiveSoundModel.AudioSource() {
            @Override
            public int read(short[] buffer) {
                int n = 0;
                while (n < buffer.length && in.remaining() >= 2) {
                    buffer[n++] = in.getShort();
                }
                // Returns -1 only once no whole sample remains; a trailing odd byte is never read.
                return n == 0 ? -1 : n;
            }

            @Override
            public void close() {
            }
        };
    }

    private static ModelMsg listen(byte[] wav) throws InterruptedException {
        ReceiveSoundModel model = new ReceiveSoundModel();
        List<ModelMsg> got = new CopyOnWriteArrayList<>();
        model.getBindResult().observeForever(got::add);
        model.setAudioSource(play(wav));
        model.startListening();
        long end = System.currentTimeMillis() + 10_000;
        while (got.isEmpty()) {
            if (System.currentTimeMillis() > end) fail("nothing heard");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first bind-result message is returned; later ones are ignored.
        return got.get(0);
    }

    @Test
    public void decodesThePayloadFromTheRecording() throws Exception {
        byte[] payload = "wifi:home;code:1234".getBytes(StandardCharsets.UTF_8);
        ModelMsg msg = listen(wav(payload));
        assertEquals(1, msg.id);
        assertArrayEquals(payload, (byte[]) msg.data);
    }

    @Test
    public void aRecordingWithoutAFrameEndsInNotReceived() throws Exception {
        byte[] silence = wav(new byte[0]);
        // ByteBuffer.wrap shares the array, so this zeroes every sample in place and leaves the
        // header intact, giving a valid WAV of pure silence.
        ByteBuffer.wrap(silence, 44, silence.length - 44).put(new byte[silence.length - 44]);
        assertEquals(2, listen(silence).id);
    }
}
