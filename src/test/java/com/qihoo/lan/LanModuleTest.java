/*
 * Checks the LAN discovery codec in both directions: encode builds a request frame whose four-byte
 * length prefix, fixed marker and JSON body the first test unpacks and compares, and decode turns
 * a reply frame into a LanGetDev or null. The decode helper writes a reply frame at the start of
 * an oversized buffer and passes the frame's length separately, the way a socket read fills a
 * larger buffer.
 */
package com.qihoo.lan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qihoo.lan.model.bean.LanGetDev;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The LAN discovery frame: [length][F2 00 00 00][JSON] out; [length][JSON] back. */
@RunWith(RobolectricTestRunner.class)
public class LanModuleTest {
    private final LanModule.LanGetDevCodec codec = new LanModule.LanGetDevCodec();

    @Test
    public void requestFrameCountsTheFixedBytesAndTheJson() throws Exception {
        byte[] frame = codec.encode();
        ByteBuffer buf = ByteBuffer.wrap(frame);
        // ByteBuffer reads big-endian by default, so this prefix must equal every byte after its
        // own four, the marker included.
        assertEquals(frame.length - 4, buf.getInt());
        assertArrayEquals(new byte[] {(byte) 0xF2, 0, 0, 0}, Arrays.copyOfRange(frame, 4, 8));
        JSONObject json = new JSONObject(new String(frame, 8, frame.length - 8, StandardCharsets.UTF_8));
        assertEquals("lan_get_dev", json.getString("directive"));
        assertEquals("camera", json.getJSONObject("data").getString("findmode"));
    }

    @Test
    public void replyWithAnErrorCodeIsNoDevice() throws Exception {
        // A nonzero errcode yields null even though the data block carries usable values.
        assertNull(decode("{\"errcode\":3,\"data\":{\"dn\":\"SN1\",\"pk\":\"pk\"}}"));
        LanGetDev dev = decode("{\"errcode\":0,\"data\":{\"dn\":\"SN1\",\"pk\":\"pk1\"}}");
        assertEquals("SN1", dev.getDn());
        assertEquals("pk1", dev.getPk());
    }

    /** Decodes a reply datagram received into a larger buffer, as the scanner does. */
    private LanGetDev decode(String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] buffer = new byte[2048];
        // The value written, 4 + body.length, equals the whole frame with its prefix, and the same
        // count is passed as the received length; the buffer's remaining bytes stay zero.
        ByteBuffer.wrap(buffer).putInt(4 + body.length).put(body);
        return codec.decode(buffer, 4 + body.length);
    }
}
