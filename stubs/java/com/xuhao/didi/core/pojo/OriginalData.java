// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.core.pojo;

/** One message read from the socket: the header and body that the reader protocol framed. */
public class OriginalData {
    private final byte[] headBytes;
    private final byte[] bodyBytes;

    public OriginalData(byte[] headBytes, byte[] bodyBytes) {
        this.headBytes = headBytes;
        this.bodyBytes = bodyBytes;
    }

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }
}
