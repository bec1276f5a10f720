// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Connecting: the stand-in device connects at once when it is advertised.
package com.qihoo.ble.scan;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.ble.scan.callback.BleGattCallback;
import com.qihoo.ble.scan.data.BleDevice;
import com.qihoo.ble.scan.exception.BleException;

import java.util.HashMap;
import java.util.Map;

public class BleConnectManager {
    private static final BleConnectManager INSTANCE = new BleConnectManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleGattCallback> connected = new HashMap<>();
    static final long STEP_MS = 30;
    private int packetSize = 20;

    public static BleConnectManager getInstance() {
        return INSTANCE;
    }

    public void setPacketSize(int size) {
        packetSize = size;
    }

    public int getPacketSize() {
        return packetSize;
    }

    synchronized boolean isConnected(BleDevice device) {
        return connected.containsKey(device.getMac());
    }

    public void connect(final BleDevice device, final BleGattCallback callback) {
        boolean known = false;
        for (String[] d : StandInRadio.advertised()) {
            known |= d[1] != null && d[1].equals(device.getMac());
        }
        if (!known || !StandInRadio.isEnabled()) {
            handler.post(() -> callback.onConnectFailed(device, new BleException("device not reachable")));
            return;
        }
        synchronized (this) {
            connected.put(device.getMac(), callback);
        }
        // like a radio, each GATT step comes as its own callback a little later
        handler.postDelayed(() -> callback.onConnected(device, null, 0), STEP_MS);
        handler.postDelayed(callback::onServicesReady, 2 * STEP_MS);
    }

    public void disconnect(BleDevice device) {
        if (device == null) {
            return;
        }
        final BleGattCallback callback;
        synchronized (this) {
            callback = connected.remove(device.getMac());
        }
        if (callback != null) {
            handler.postDelayed(() -> callback.onDisconnected(true, device, null, 0), STEP_MS);
        }
    }

    public synchronized void destroy() {
        connected.clear();
    }
}
