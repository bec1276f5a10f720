// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.core.iocore.interfaces;

/** Something the client can write to the socket: parse() gives its bytes. */
public interface ISendable {
    byte[] parse();
}
