/*
 * Keeps one TCP session to a LAN device and matches its replies to pending requests. send records
 * each request in TaskRegistry under its key, then writes the packet. Every packet read passes
 * through onReceive to DefaultConnectListener.dispatch, which looks up that key. The relay
 * listener then repeats each socket event to the registered ConnectionState listeners. Call
 * setAddress before connect; release ends the session and drops every listener.
 */
package com.q360.common.module.api;

import com.q360.common.module.connect.DefaultConnectListener;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.common.module.socket.TaskInfo;
import com.q360.common.module.socket.TaskRegistry;
import com.qihoo.middle.lib.ConnectionState;
import com.qihoo.middle.lib.connection.socket.core.SocketConnection;
import com.qihoo.middle.lib.listener.SocketEventListener;
import com.qihoo.middle.lib.message.read.ReadResponse;
import com.qihoo.middle.lib.message.write.base.WriteRequest;
import com.qihoo.middle.lib.message.write.base.WriteResponse;
import com.qihoo.middle.lib.packet.TransferPacket;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 与局域网设备的 TCP 会话：连到设备地址上的快连端口（系统属性 fastconnect.device.port，默认 6000；
 * fastconnect.device.host 设置时连它），发请求包并把应答（JSON，data.event 为请求 key）交给等待的请求
 */
public class SocketClient {
    static final int DEFAULT_PORT = 6000;

    /**
     * Copy-on-write, so a listener can add or remove listeners while the relay is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<ConnectionState.Listener> listeners = new CopyOnWriteArrayList<>();
    private String address;
    private SocketConnection connection;
    /**
     * Volatile, so a change made by setEnabled on one thread is seen by the thread that delivers
     * reads to onReceive.
     */
    private volatile boolean enabled = true;

    /**
     * Forwards every socket event to the listeners in the order they were added; one instance is
     * attached to each new connection.
     */
    private final SocketEventListener relay = new SocketEventListener() {
        @Override
        public void onSocketConnected(SocketConnection c, String requestId) {
            for (ConnectionState.Listener l : listeners) {
                l.onSocketConnected(c, requestId);
            }
        }

        @Override
        public void onSocketConnectionFailed(SocketConnection c, String requestId, Exception e) {
            for (ConnectionState.Listener l : listeners) {
                l.onSocketConnectionFailed(c, requestId, e);
            }
        }

        @Override
        public void onSocketDisconnection(SocketConnection c, String requestId, Exception e) {
            for (ConnectionState.Listener l : listeners) {
                l.onSocketDisconnection(c, requestId, e);
            }
        }

        @Override
        public void onSocketWriteRequest(SocketConnection c, WriteRequest request) {
            for (ConnectionState.Listener l : listeners) {
                l.onSocketWriteRequest(c, request);
            }
        }

        @Override
        public void onSocketWriteResponse(SocketConnection c, String requestId, WriteResponse response) {
            for (ConnectionState.Listener l : listeners) {
                l.onSocketWriteResponse(c, requestId, response);
            }
        }

        @Override
        public void onSocketReadResponse(SocketConnection c, String requestId, ReadResponse response) {
            // Replies are handed to the waiting request before the listeners hear of the read, so
            // a listener sees an already completed request.
            onReceive(response.getData());
            for (ConnectionState.Listener l : listeners) {
                l.onSocketReadResponse(c, requestId, response);
            }
        }
    };

    public void setAddress(String address) {
        this.address = address;
    }

    public void connect() {
        // Without an address there is nothing to connect to, so the call does nothing.
        if (address == null) {
            return;
        }
        // Closes any previous connection first, so reconnecting does not leave two sockets open.
        disconnect();
        // A non-null fastconnect.device.host system property overrides the stored address;
        // otherwise the address is used as is.
        String host = System.getProperty("fastconnect.device.host", address);
        // Integer.getInteger falls back to DEFAULT_PORT when the port property is unset or not a
        // valid integer.
        connection = new SocketConnection(host, Integer.getInteger("fastconnect.device.port", DEFAULT_PORT), 5000);
        connection.addListener(relay);
        connection.connect();
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public void addListener(ConnectionState.Listener listener) {
        // Null and duplicate listeners are ignored, so each listener receives every event exactly
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionState.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 登记等待应答的请求（key），发出包
     */
    public void send(Object key, Object tag, TransferPacket packet, DeviceResultCallback callback) {
        // The task is registered before the packet is written, so a reply that arrives immediately
        // still finds its request. When there is no connection, nothing is written but the task
        // stays registered.
        TaskInfo info = new TaskInfo();
        info.id = key;
        info.data = tag;
        info.callback = callback;
        TaskRegistry.getInstance().register(key, info);
        if (connection != null) {
            connection.write(packet);
        }
    }

    /**
     * 关掉时收到的数据不再交给请求
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 收到一个包的数据（应答 JSON）
     */
    public void onReceive(byte[] data) {
        if (enabled && data != null) {
            DefaultConnectListener.dispatch(new String(data, StandardCharsets.UTF_8));
        }
    }

    public void disconnect() {
        // Reads the field once into a local, so the null check and the call act on the same
        // object. The field is not cleared, so connect can be called again.
        SocketConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public void release() {
        // Clears the field before releasing, so isConnected reports false and later sends skip the
        // write.
        SocketConnection c = connection;
        connection = null;
        if (c != null) {
            c.release();
        }
        listeners.clear();
    }
}
