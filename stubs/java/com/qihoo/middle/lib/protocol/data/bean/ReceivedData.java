// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. Raw bytes received by a SocketManager outside a packet.
package com.qihoo.middle.lib.protocol.data.bean;

public class ReceivedData {
    private final byte[] bytes;

    public ReceivedData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
