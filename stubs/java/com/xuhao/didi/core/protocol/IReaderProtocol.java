// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

/**
 * How the client cuts the incoming bytes into messages: it reads getHeaderLength() bytes, then
 * getBodyLength(header, order) bytes of body.
 */
public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
