// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. One packet: a type byte, a flags byte, a 32-bit id and the payload. On the wire a
// packet is [4-byte big-endian length of the rest][type][flags][id, 4 bytes big-endian][data].
// Callers name the flags "flag" or "flags" and the id "seq", "offset" or "id": all are accepted.
package com.qihoo.middle.lib.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TransferPacket {
    public int type;
    public int flags;
    public int flag;
    public int id;
    public int seq;
    public int offset;
    public byte[] data;

    public int flagsValue() {
        return flags != 0 ? flags : flag;
    }

    public int idValue() {
        return id != 0 ? id : seq != 0 ? seq : offset;
    }

    public byte[] encode() {
        byte[] payload = data == null ? new byte[0] : data;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(payload.length + 10);
        DataOutputStream out = new DataOutputStream(bos);
        try {
            out.writeInt(6 + payload.length);
            out.writeByte(type);
            out.writeByte(flagsValue());
            out.writeInt(idValue());
            out.write(payload);
        } catch (IOException ignored) {
        }
        return bos.toByteArray();
    }

    /** Reads one packet; throws EOFException at the end of the stream. */
    public static TransferPacket read(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        int len = din.readInt();
        if (len < 6 || len > 16 * 1024 * 1024) {
            throw new IOException("bad packet length " + len);
        }
        TransferPacket p = new TransferPacket();
        p.type = din.readUnsignedByte();
        p.flags = din.readUnsignedByte();
        p.id = din.readInt();
        p.data = new byte[len - 6];
        din.readFully(p.data);
        return p;
    }
}
