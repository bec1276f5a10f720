// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. One packet received by a SocketManager.
package com.qihoo.middle.lib.protocol.response;

import com.qihoo.middle.lib.packet.TransferPacket;

public class ResponsePacket {
    private final TransferPacket packet;

    public ResponsePacket(TransferPacket packet) {
        this.packet = packet;
    }

    public int getType() {
        return packet.type;
    }

    public byte[] getData() {
        return packet.data;
    }
}
