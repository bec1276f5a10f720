// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. The result of one finished write: the bytes that went out.
package com.qihoo.middle.lib.message.write.base;

public class WriteResponse {
    private final byte[] bytes;

    public WriteResponse(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] parse() {
        return bytes;
    }
}
