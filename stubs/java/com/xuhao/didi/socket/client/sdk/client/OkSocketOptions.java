// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.nio.ByteOrder;

/** Options of a connection, made with the Builder. */
public class OkSocketOptions {

    /** Runs each event callback where the caller wants it (for example on its Handler). */
    public abstract static class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    private NoneReconnect reconnectionManager = new NoneReconnect();
    private int connectTimeoutSecond = 3;
    private ThreadModeToken callbackThreadModeToken;
    private IReaderProtocol readerProtocol;

    public NoneReconnect getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    /** null: callbacks run on the main looper. */
    public ThreadModeToken getCallbackThreadModeToken() {
        return callbackThreadModeToken;
    }

    /** null: each read delivers whatever bytes arrived, as the body. */
    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return ByteOrder.BIG_ENDIAN;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder setReconnectionManager(NoneReconnect manager) {
            options.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            options.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken token) {
            options.callbackThreadModeToken = token;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
