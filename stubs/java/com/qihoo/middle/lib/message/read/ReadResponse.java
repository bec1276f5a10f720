// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. One packet read from the peer: its payload.
package com.qihoo.middle.lib.message.read;

import com.qihoo.middle.lib.packet.TransferPacket;

public class ReadResponse {
    private final TransferPacket packet;

    public ReadResponse(TransferPacket packet) {
        this.packet = packet;
    }

    public TransferPacket getPacket() {
        return packet;
    }

    public byte[] getData() {
        return packet.data;
    }
}
