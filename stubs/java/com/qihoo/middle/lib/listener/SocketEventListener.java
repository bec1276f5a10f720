// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. What a connection reports.
package com.qihoo.middle.lib.listener;

import com.qihoo.middle.lib.connection.socket.core.SocketConnection;
import com.qihoo.middle.lib.message.read.ReadResponse;
import com.qihoo.middle.lib.message.write.base.WriteRequest;
import com.qihoo.middle.lib.message.write.base.WriteResponse;

public interface SocketEventListener {
    void onSocketConnected(SocketConnection connection, String requestId);

    void onSocketConnectionFailed(SocketConnection connection, String requestId, Exception e);

    void onSocketDisconnection(SocketConnection connection, String requestId, Exception e);

    void onSocketWriteRequest(SocketConnection connection, WriteRequest request);

    void onSocketWriteResponse(SocketConnection connection, String requestId, WriteResponse response);

    void onSocketReadResponse(SocketConnection connection, String requestId, ReadResponse response);
}
