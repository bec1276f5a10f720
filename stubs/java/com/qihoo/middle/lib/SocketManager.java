// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. A client connection that reports through SocketCallback: packets as
// onSocketPacket, state changes as onSocketEvent.
package com.qihoo.middle.lib;

import com.qihoo.middle.lib.client.socket.bean.ConnectionInfo;
import com.qihoo.middle.lib.connection.socket.core.SocketConnection;
import com.qihoo.middle.lib.listener.SocketEventListener;
import com.qihoo.middle.lib.message.read.ReadResponse;
import com.qihoo.middle.lib.message.write.base.WriteRequest;
import com.qihoo.middle.lib.message.write.base.WriteResponse;
import com.qihoo.middle.lib.packet.TransferPacket;
import com.qihoo.middle.lib.protocol.data.bean.ReceivedData;
import com.qihoo.middle.lib.protocol.data.bean.SocketEvent;
import com.qihoo.middle.lib.protocol.response.ResponsePacket;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketManager {
    private static final String ACTION = "socket";
    private final ConnectionInfo info;
    private final SocketConnection connection;
    private final List<SocketCallback> callbacks = new CopyOnWriteArrayList<>();

    public SocketManager(ConnectionInfo info) {
        this.info = info;
        connection = new SocketConnection(info.getIp(), info.getPort(), 5000);
        connection.addListener(new SocketEventListener() {
            @Override
            public void onSocketConnected(SocketConnection c, String requestId) {
                for (SocketCallback cb : callbacks) {
                    cb.onSocketEvent(info, new SocketEvent(ConnectionState.CONNECTED));
                    cb.onSocketConnectionSuccess(info, ACTION);
                }
            }

            @Override
            public void onSocketConnectionFailed(SocketConnection c, String requestId, Exception e) {
                for (SocketCallback cb : callbacks) {
                    cb.onSocketConnectionFailed(info, ACTION, e);
                }
            }

            @Override
            public void onSocketDisconnection(SocketConnection c, String requestId, Exception e) {
                for (SocketCallback cb : callbacks) {
                    cb.onSocketEvent(info, new SocketEvent(ConnectionState.DISCONNECTED));
                    cb.onSocketDisconnection(info, ACTION, e);
                }
            }

            @Override
            public void onSocketWriteRequest(SocketConnection c, WriteRequest request) {
            }

            @Override
            public void onSocketWriteResponse(SocketConnection c, String requestId, WriteResponse response) {
            }

            @Override
            public void onSocketReadResponse(SocketConnection c, String requestId, ReadResponse response) {
                for (SocketCallback cb : callbacks) {
                    cb.onSocketPacket(info, ACTION, new ResponsePacket(response.getPacket()));
                }
            }
        });
    }

    public ConnectionInfo getConnectionInfo() {
        return info;
    }

    public void addCallback(SocketCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SocketCallback callback) {
        callbacks.remove(callback);
    }

    public void connect() {
        connection.connect();
    }

    /** Connects on the calling thread (not the main thread); returns the socket or null. */
    public Socket connectNow() {
        return connection.connectNow();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public void send(TransferPacket packet) {
        connection.write(packet);
    }

    /** Text goes out as a packet of type 0. */
    public void sendText(String text) {
        TransferPacket packet = new TransferPacket();
        packet.data = text.getBytes(StandardCharsets.UTF_8);
        connection.write(packet);
    }

    public void disconnect() {
        connection.disconnect();
    }

    /** Closes without telling the callbacks (they are dropped first). */
    public void release() {
        callbacks.clear();
        connection.release();
    }

    public interface SocketCallback {
        void onSocketConnectionSuccess(ConnectionInfo info, String action);

        void onSocketDisconnection(ConnectionInfo info, String action, Exception e);

        void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e);

        void onSocketPacket(ConnectionInfo info, String action, ResponsePacket packet);

        void onSocketData(ConnectionInfo info, String action, ReceivedData data);

        void onSocketEvent(ConnectionInfo info, SocketEvent event);
    }
}
