// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client: a java.net.Socket connected on a background thread, a reader thread that frames
 * messages with the reader protocol, and a writer thread for send(). It never reconnects by
 * itself (NoneReconnect).
 */
public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private final ActionDispatcher dispatcher = new ActionDispatcher();
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-write");
        t.setDaemon(true);
        return t;
    });
    private OkSocketOptions options = new OkSocketOptions.Builder().build();
    private volatile Socket socket;
    private volatile boolean connecting;
    private volatile boolean connected;
    private volatile boolean disconnecting;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
        dispatcher.setOptions(options);
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        dispatcher.register(receiver);
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
        dispatcher.unregister(receiver);
        return this;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        if (options != null) {
            this.options = options;
            dispatcher.setOptions(options);
        }
        return this;
    }

    @Override
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        Thread t = new Thread(this::doConnect, "OkSocket-connect-" + info);
        t.setDaemon(true);
        t.start();
    }

    private void doConnect() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()),
                    Math.max(0, options.getConnectTimeoutSecond()) * 1000);
            socket = s;
            connected = true;
            connecting = false;
            dispatcher.dispatch(r -> r.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS));
            Thread reader = new Thread(() -> readLoop(s), "OkSocket-read-" + info);
            reader.setDaemon(true);
            reader.start();
        } catch (final IOException e) {
            connecting = false;
            closeQuietly(s);
            dispatcher.dispatch(r -> r.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e));
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                final OriginalData data = readOne(in);
                dispatcher.dispatch(r -> r.onSocketReadResponse(info, ACTION_READ_RESPONSE, data));
            }
        } catch (IOException e) {
            disconnect(s, e);
        }
    }

    /** Reads one message: header, then body, as the reader protocol sizes them. */
    private OriginalData readOne(DataInputStream in) throws IOException {
        // When no reader protocol is set, this stub passes on each raw read of up to 4096 bytes as
        // the body, with an empty header, so one delivery can hold part of a message or several
        // messages; OkSocket itself frames messages with its default header-and-length protocol.
        IReaderProtocol protocol = options.getReaderProtocol();
        if (protocol == null) {
            byte[] buffer = new byte[4096];
            int n = in.read(buffer);
            if (n < 0) {
                throw new IOException("closed by the server");
            }
            return new OriginalData(new byte[0], Arrays.copyOf(buffer, n));
        }
        byte[] header = new byte[Math.max(0, protocol.getHeaderLength())];
        in.readFully(header);
        byte[] body = new byte[Math.max(0, protocol.getBodyLength(header, options.getReadByteOrder()))];
        in.readFully(body);
        return new OriginalData(header, body);
    }

    private void disconnect(Socket s, final Exception e) {
        synchronized (this) {
            if (socket != s) {
                return;
            }
            disconnecting = true;
            closeQuietly(s);
            socket = null;
            connected = false;
            disconnecting = false;
        }
        dispatcher.dispatch(r -> r.onSocketDisconnection(info, ACTION_DISCONNECTION, e));
    }

    @Override
    public void disconnect() {
        Socket s = socket;
        if (s != null) {
            disconnect(s, null);
        }
    }

    @Override
    public boolean isConnect() {
        return connected;
    }

    @Override
    public boolean isDisconnecting() {
        return disconnecting;
    }

    @Override
    public IConnectionManager send(final ISendable sendable) {
        final Socket s = socket;
        if (s == null || sendable == null) {
            return this;
        }
        writer.execute(() -> {
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                if (sendable instanceof IPulseSendable) {
                    dispatcher.dispatch(r -> r.onPulseSend(info, (IPulseSendable) sendable));
                } else {
                    dispatcher.dispatch(r -> r.onSocketWriteResponse(info, ACTION_WRITE_RESPONSE, sendable));
                }
            } catch (IOException e) {
                disconnect(s, e);
            }
        });
        return this;
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
