// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. The bytes of one write.
package com.qihoo.middle.lib.message.write.base;

public class WriteRequest {
    private final String requestId;
    private final byte[] bytes;

    public WriteRequest(String requestId, byte[] bytes) {
        this.requestId = requestId;
        this.bytes = bytes;
    }

    public String getRequestId() {
        return requestId;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
