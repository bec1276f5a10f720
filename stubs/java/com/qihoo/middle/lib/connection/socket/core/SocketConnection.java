// Stand-in for com.qihoo.middle.lib, the vendor's TCP socket library (not served by any registry): a small
// working one over java.net. One TCP connection: connects on its own thread, writes on a single writer thread and
// reads packets on a reader thread, telling its listeners of each step.
package com.qihoo.middle.lib.connection.socket.core;

import com.qihoo.middle.lib.ConnectionState;
import com.qihoo.middle.lib.listener.SocketEventListener;
import com.qihoo.middle.lib.message.read.ReadResponse;
import com.qihoo.middle.lib.message.write.base.WriteRequest;
import com.qihoo.middle.lib.message.write.base.WriteResponse;
import com.qihoo.middle.lib.packet.TransferPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnection {
    private final String host;
    private final int port;
    private final int connectTimeoutMs;
    private final List<SocketEventListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile ConnectionState state = ConnectionState.IDLE;

    public SocketConnection(String host, int port, int connectTimeoutMs) {
        this.host = host;
        this.port = port;
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public Socket getSocket() {
        return socket;
    }

    public void addListener(SocketEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketEventListener listener) {
        listeners.remove(listener);
    }

    /** Connects on a new thread; the result comes to the listeners. */
    public void connect() {
        state = ConnectionState.CONNECTING;
        Thread t = new Thread(this::run, "socket-" + host + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    /** Connects on the calling thread; returns the socket or null. */
    public Socket connectNow() {
        try {
            open();
        } catch (IOException e) {
            state = ConnectionState.DISCONNECTED;
            for (SocketEventListener l : listeners) {
                l.onSocketConnectionFailed(this, host, e);
            }
            return null;
        }
        Thread t = new Thread(this::readLoop, "socket-read-" + host);
        t.setDaemon(true);
        t.start();
        return socket;
    }

    private void open() throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), connectTimeoutMs);
        s.setTcpNoDelay(true);
        socket = s;
        state = ConnectionState.CONNECTED;
        for (SocketEventListener l : listeners) {
            l.onSocketConnected(this, host);
        }
    }

    private void run() {
        try {
            open();
        } catch (IOException e) {
            state = ConnectionState.DISCONNECTED;
            for (SocketEventListener l : listeners) {
                l.onSocketConnectionFailed(this, host, e);
            }
            return;
        }
        readLoop();
    }

    private void readLoop() {
        Socket s = socket;
        Exception cause = null;
        try {
            InputStream in = s.getInputStream();
            while (true) {
                TransferPacket packet = TransferPacket.read(in);
                ReadResponse response = new ReadResponse(packet);
                for (SocketEventListener l : listeners) {
                    l.onSocketReadResponse(this, host, response);
                }
            }
        } catch (IOException e) {
            cause = e;
        }
        boolean wasConnected = state == ConnectionState.CONNECTED && socket == s;
        state = ConnectionState.DISCONNECTED;
        if (wasConnected) {
            for (SocketEventListener l : listeners) {
                l.onSocketDisconnection(this, host, cause);
            }
        }
    }

    public void write(TransferPacket packet) {
        final WriteRequest request = new WriteRequest(host, packet.encode());
        for (SocketEventListener l : listeners) {
            l.onSocketWriteRequest(this, request);
        }
        writer.execute(() -> {
            Socket s = socket;
            if (s == null) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(request.getBytes());
                out.flush();
                WriteResponse response = new WriteResponse(request.getBytes());
                for (SocketEventListener l : listeners) {
                    l.onSocketWriteResponse(this, host, response);
                }
            } catch (IOException e) {
                disconnect(e);
            }
        });
    }

    public void disconnect() {
        disconnect(null);
    }

    private void disconnect(Exception cause) {
        Socket s = socket;
        socket = null;
        boolean wasConnected = state == ConnectionState.CONNECTED;
        state = ConnectionState.DISCONNECTED;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        if (wasConnected) {
            for (SocketEventListener l : listeners) {
                l.onSocketDisconnection(this, host, cause);
            }
        }
    }

    /** Closes without telling the listeners (they are dropped first). */
    public void release() {
        listeners.clear();
        disconnect();
        writer.shutdownNow();
    }
}
