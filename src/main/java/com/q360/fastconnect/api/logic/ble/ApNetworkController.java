/*
 * Manages the phone's link to a device over its hotspot. connectWifi or connectHotspot joins the
 * device network and registers task 105 with the current hotspot callback. createSocket opens a
 * SocketManager to the device address. sendPacket and sendText register a TaskInfo in TaskRegistry
 * under their key before writing. The internal router decodes incoming payloads as UTF-8 and hands
 * them to DefaultConnectListener.dispatch. The current SocketManager is shared state: each
 * createSocket replaces it and disconnectSocket clears it, and while it is null, sends are
 * dropped.
 */
package com.q360.fastconnect.api.logic.ble;

import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.connect.DefaultConnectListener;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.common.module.socket.TaskInfo;
import com.q360.common.module.socket.TaskRegistry;
import com.q360.common.module.wifi.ConnectCallback;
import com.q360.common.module.wifi.WifiHelper;
import com.qihoo.middle.lib.SocketManager;
import com.qihoo.middle.lib.client.socket.bean.ConnectionInfo;
import com.qihoo.middle.lib.packet.TransferPacket;
import com.qihoo.middle.lib.protocol.data.bean.ReceivedData;
import com.qihoo.middle.lib.protocol.data.bean.SocketEvent;
import com.qihoo.middle.lib.protocol.response.ResponsePacket;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 设备热点上的 TCP 连接：加入热点、连设备（网关地址上的快连端口）、发请求、把应答交给等待的请求。
 * 端口取系统属性 fastconnect.device.port（默认 6000）；系统属性 fastconnect.device.host 设置时，
 * 连它而不是网关地址（在本机跑替身设备时用）
 */
public class ApNetworkController {
    /**
     * Used when the fastconnect.device.port property is unset.
     */
    static final int DEFAULT_PORT = 6000;
    /** TaskRegistry 里等待热点切换结果的任务 key */
    static final int TASK_KEY_CHANGE_DEVICE_SSID = 105;

    /**
     * Main-looper handler, so notifyConnected delivers its result on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private SocketManager socketManager;
    /**
     * Remembered so a listener set before any socket exists is attached when createSocket builds
     * one.
     */
    private SocketManager.SocketCallback socketListener;
    private DeviceResultCallback hotspotCallback;
    private DeviceResultCallback resultCallback;
    private TransferPacket packetTemplate;
    /**
     * Set by createSocket so reconnect can reuse the last address.
     */
    private String lastIp;

    /**
     * Attached to every SocketManager created here; connection events are ignored, and only packet
     * and data payloads are forwarded.
     */
    private final SocketManager.SocketCallback router = new SocketManager.SocketCallback() {
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        }

        @Override
        public void onSocketPacket(ConnectionInfo info, String action, ResponsePacket packet) {
            // Bodies are decoded as UTF-8 text before dispatch; malformed byte sequences become
            // replacement characters.
            DefaultConnectListener.dispatch(new String(packet.getData(), StandardCharsets.UTF_8));
        }

        @Override
        public void onSocketData(ConnectionInfo info, String action, ReceivedData data) {
            DefaultConnectListener.dispatch(new String(data.getBytes(), StandardCharsets.UTF_8));
        }

        @Override
        public void onSocketEvent(ConnectionInfo info, SocketEvent event) {
        }
    };

    static int port() {
        // Integer.getInteger returns the default when the property is missing or not a valid
        // integer.
        return Integer.getInteger("fastconnect.device.port", DEFAULT_PORT);
    }

    static String host(String ip) {
        // With the property unset, the given ip is used unchanged.
        return System.getProperty("fastconnect.device.host", ip);
    }

    /**
     * 文字请求使用的包头（类型、标记）
     */
    public void setPacket(TransferPacket packet) {
        packetTemplate = packet;
    }

    public void setSocketListener(SocketManager.SocketCallback listener) {
        socketListener = listener;
        // With no socket yet, the listener is only remembered and gets attached on the next
        // createSocket.
        if (socketManager != null) {
            socketManager.addCallback(listener);
        }
    }

    public void removeSocketListener(SocketManager.SocketCallback listener) {
        if (socketManager != null) {
            socketManager.removeCallback(listener);
        }
        // The remembered listener is cleared only if it is the same instance, so removing a
        // different one leaves it in place.
        if (socketListener == listener) {
            socketListener = null;
        }
    }

    public void setHotspotCallback(DeviceResultCallback callback) {
        hotspotCallback = callback;
    }

    public void setResultCallback(DeviceResultCallback callback) {
        resultCallback = callback;
    }

    /**
     * Registers key, tag and callback as one TaskInfo in the shared TaskRegistry under key.
     */
    private void register(Object key, Object tag, DeviceResultCallback callback) {
        TaskInfo info = new TaskInfo();
        info.id = key;
        info.data = tag;
        info.callback = callback;
        TaskRegistry.getInstance().register(key, info);
    }

    public void sendPacket(Object key, Object tag, TransferPacket packet, DeviceResultCallback callback) {
        // Without a socket the call returns quietly: nothing is registered and the callback is
        // never invoked.
        if (socketManager == null) {
            return;
        }
        register(key, tag, callback);
        socketManager.send(packet);
    }

    public void sendText(Object key, Object tag, String text, DeviceResultCallback callback) {
        if (socketManager == null) {
            return;
        }
        register(key, tag, callback);
        TransferPacket packet = new TransferPacket();
        // Without a template, the packet keeps TransferPacket's default type and flags.
        if (packetTemplate != null) {
            packet.type = packetTemplate.type;
            packet.flags = packetTemplate.flagsValue();
        }
        packet.data = text.getBytes(StandardCharsets.UTF_8);
        socketManager.send(packet);
    }

    /**
     * Android 10 起：请求设备热点网络；连上后把结果交给等待热点切换的任务（105）
     */
    public void connectWifi(String ssid, String pwd, ConnectCallback callback) {
        // Uses whatever hotspotCallback holds at this moment, so setHotspotCallback must be called
        // before connecting.
        register(TASK_KEY_CHANGE_DEVICE_SSID, ssid, hotspotCallback);
        WifiHelper.getInstance().requestNetwork(ssid, pwd, callback);
    }

    /**
     * Android 10 以前：加入设备热点；连上的判断由界面的 Wi-Fi 状态检查完成（任务 105）
     */
    public void connectHotspot(String ssid, String pwd) {
        register(TASK_KEY_CHANGE_DEVICE_SSID, ssid, hotspotCallback);
        WifiHelper.getInstance().connectAp(ssid, pwd);
    }

    /**
     * 已在设备热点上：请求当前 Wi-Fi 网络用来绑定 socket
     */
    public void connectWithCallback(ConnectCallback callback) {
        WifiHelper.getInstance().requestCurrentWifi(callback);
    }

    public boolean isConnected() {
        return socketManager != null && socketManager.isConnected();
    }

    public void reconnect() {
        if (lastIp != null) {
            // Notifies only when the new socket connected; after a failed attempt, socketManager
            // still holds the new, unconnected manager.
            if (createSocket(lastIp) != null) {
                notifyConnected();
            }
        }
    }

    /**
     * 连设备（阻塞至多 5 秒，在工作线程上连）；失败返回 null
     */
    public Socket createSocket(String ip) {
        // Stored even if connecting fails, so reconnect retries the same address.
        lastIp = ip;
        // The previous manager is released first, so this class holds one socket at a time.
        disconnectSocket();
        final SocketManager manager = new SocketManager(new ConnectionInfo(host(ip), port()));
        manager.addCallback(router);
        if (socketListener != null) {
            manager.addCallback(socketListener);
        }
        // Published before connecting, so isConnected and sends during the attempt use the new
        // manager.
        socketManager = manager;
        final AtomicReference<Socket> result = new AtomicReference<>();
        // connectNow blocks, so it runs on its own thread while this one waits with join.
        Thread t = new Thread(() -> result.set(manager.connectNow()), "ap-socket-connect");
        t.start();
        try {
            // join returns after 6000 ms even if connectNow has not finished; result is then still
            // null, and null is returned.
            t.join(6000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can see the interruption.
            Thread.currentThread().interrupt();
        }
        LogPrinter.d("ApNetworkController", "createSocket " + host(ip) + ":" + port() + " -> " + result.get());
        return result.get();
    }

    /**
     * socket 已连上：通知等待连接结果的一方
     */
    public void notifyConnected() {
        // Read once into a local, so a concurrent setResultCallback cannot change which callback
        // the posted task calls.
        final DeviceResultCallback callback = resultCallback;
        if (callback == null) {
            return;
        }
        // Code 0 with the current ConnectionInfo, or null data if the socket was dropped in the
        // meantime.
        final DeviceResult result = new DeviceResult<>(0, socketManager == null ? null : socketManager.getConnectionInfo());
        main.post(() -> callback.onResult(result));
    }

    public void disconnectHotspot() {
        WifiHelper.getInstance().releaseNetwork();
    }

    public void disconnectSocket() {
        // The field is cleared before release, so other methods see no socket while the old one
        // shuts down.
        SocketManager manager = socketManager;
        socketManager = null;
        if (manager != null) {
            manager.release();
        }
    }

    /**
     * 结束与这个设备（prefix 为它的广播名）的连接：socket 和网络请求
     */
    public void release(String prefix) {
        // Removes any pending hotspot-switch task (105), then closes the socket and releases the
        // network request.
        TaskRegistry.getInstance().unregister(TASK_KEY_CHANGE_DEVICE_SSID);
        disconnectSocket();
        WifiHelper.getInstance().releaseNetwork();
    }

    public void releaseSocket(String prefix) {
        // Only the socket is closed; the network request and task 105 remain.
        disconnectSocket();
    }
}
