// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

/** Entry point: one connection manager per server address. */
public final class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> MANAGERS = new HashMap<>();

    private OkSocket() {
    }

    /**
     * The manager of info's address; opening the same address again gives the same manager, so
     * receivers registered on the first stay registered.
     */
    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager manager = MANAGERS.get(info);
        if (manager == null) {
            manager = new ConnectionManagerImpl(info);
            MANAGERS.put(info, manager);
        }
        return manager;
    }
}
