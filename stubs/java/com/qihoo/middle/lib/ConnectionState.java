// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. The states of a connection, and the listener a client takes.
package com.qihoo.middle.lib;

import com.qihoo.middle.lib.listener.SocketEventListener;

public enum ConnectionState {
    IDLE, CONNECTING, CONNECTED, DISCONNECTED;

    /** A listener of one client's connection events. */
    public interface Listener extends SocketEventListener {
    }
}
