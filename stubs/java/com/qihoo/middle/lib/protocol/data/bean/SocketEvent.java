// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. A state event of a SocketManager's connection.
package com.qihoo.middle.lib.protocol.data.bean;

import com.qihoo.middle.lib.ConnectionState;

public class SocketEvent {
    public final ConnectionState state;

    public SocketEvent(ConnectionState state) {
        this.state = state;
    }
}
