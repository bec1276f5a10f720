// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/** One client connection to one ConnectionInfo (see OkSocket.open). */
public interface IConnectionManager {
    String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    String ACTION_CONNECTION_FAILED = "action_connection_failed";
    String ACTION_DISCONNECTION = "action_disconnection";
    String ACTION_READ_RESPONSE = "action_read_response";
    String ACTION_WRITE_RESPONSE = "action_write_response";

    /** Adds a receiver of this connection's events. */
    IConnectionManager registerReceiver(SocketActionAdapter receiver);

    /** Removes a receiver added by registerReceiver. */
    IConnectionManager unRegisterReceiver(SocketActionAdapter receiver);

    /** Sets the options used from the next connect on. */
    IConnectionManager option(OkSocketOptions options);

    /** Connects in the background; the receivers hear success or failure. */
    void connect();

    boolean isConnect();

    /** Closes the connection; the receivers hear the disconnection. */
    void disconnect();

    /** true while a disconnection is under way. */
    boolean isDisconnecting();

    /** Writes the message's bytes in the background; the receivers hear the write. */
    IConnectionManager send(ISendable sendable);
}
