// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.sdk.client.connection;

/** Reconnection policy "never": after a disconnection the client stays disconnected until connect(). */
public class NoneReconnect {
}
