/*
 * Repeatedly scans nearby Wi-Fi networks for device hotspots on the main thread for a fixed
 * window. Results reach the callback both after each scan request and whenever the system
 * broadcasts new scan results. At the end of the window the scan stops itself and reports
 * completion. startScan and stopScan share the scanning flag, callback and receiver under the
 * object lock.
 */
package com.q360.fastconnect.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.LogPrinter;
import com.q360.fastconnect.ap.wifi.callback.ApScanCallback;
import com.q360.voice.base.AppContextHolder;

import java.util.List;

/**
 * 扫描周围 Wi-Fi 热点（设备的配网热点）：每 5 秒请求一次扫描，共 35 秒，结果每次都交给回调
 */
public class ApScanner {
    private static final long SCAN_INTERVAL = 5000L;
    private static final long SCAN_TIMEOUT = 35000L;

    /**
     * Main-looper handler, so the periodic task and its result delivery run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ApScanCallback<ScanResult> callback;
    private BroadcastReceiver receiver;
    private boolean scanning;

    public synchronized boolean isScanning() {
        return scanning;
    }

    public synchronized void startScan(ApScanCallback<ScanResult> callback) {
        // Clears any earlier scan first so only one receiver and one periodic task exist.
        stopScan();
        this.callback = callback;
        scanning = true;
        final Context context = AppContextHolder.getApplication();
        final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                deliver(wifiManager);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        final long start = System.currentTimeMillis();
        // Runs at once, then every 5 seconds: scans at about 0, 5, …, 30 seconds (seven requests),
        // and the run near 35 seconds stops and reports success.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isScanning()) {
                    return;
                }
                if (System.currentTimeMillis() - start >= SCAN_TIMEOUT) {
                    // The callback is saved before stopScan nulls it, so onScanSuccess still
                    // reaches it.
                    ApScanCallback<ScanResult> cb = ApScanner.this.callback;
                    stopScan();
                    if (cb != null) {
                        cb.onScanSuccess();
                    }
                    return;
                }
                if (wifiManager != null) {
                    wifiManager.startScan();
                    // Cached results are delivered right away, without waiting for the broadcast
                    // from this scan.
                    deliver(wifiManager);
                }
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        });
    }

    private void deliver(WifiManager wifiManager) {
        // Read once into a local because stopScan may null the field meanwhile; after a stop
        // nothing is delivered.
        ApScanCallback<ScanResult> cb = callback;
        if (cb == null || wifiManager == null) {
            return;
        }
        try {
            List<ScanResult> results = wifiManager.getScanResults();
            // Empty or null result lists are not passed on, so the callback never sees an empty
            // batch.
            if (results != null && !results.isEmpty()) {
                cb.onScanResults(results);
            }
        } catch (SecurityException e) {
            LogPrinter.e("ApScanner", "no permission to read scan results");
        }
    }

    public synchronized void stopScan() {
        scanning = false;
        callback = null;
        // Removes every pending run of the periodic task, since this handler carries nothing else.
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            try {
                // The receiver is unregistered from the same application context that registered
                // it; an IllegalArgumentException from an already removed receiver is ignored.
                AppContextHolder.getApplication().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }
}
