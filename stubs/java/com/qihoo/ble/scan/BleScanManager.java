// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Scanning: reports every advertised stand-in device once, on the main thread.
package com.qihoo.ble.scan;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.ble.scan.scanner.BleScanCallback;
import com.qihoo.ble.scan.scanner.ScanResult;

public class BleScanManager {
    private static final BleScanManager INSTANCE = new BleScanManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleScanCallback current;
    private boolean debug;

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized boolean isScanning() {
        return current != null;
    }

    public synchronized void startScan(final BleScanCallback callback) {
        current = callback;
        if (!StandInRadio.isEnabled()) {
            handler.post(() -> callback.onScanFailed(2));
            return;
        }
        for (final String[] d : StandInRadio.advertised()) {
            handler.postDelayed(() -> {
                synchronized (BleScanManager.this) {
                    if (current != callback) {
                        return;
                    }
                }
                callback.onScanResult(1, new ScanResult(d[0], d[1], -50));
            }, 100);
        }
    }

    public synchronized void stopScan(BleScanCallback callback) {
        if (current == callback) {
            current = null;
        }
    }
}
