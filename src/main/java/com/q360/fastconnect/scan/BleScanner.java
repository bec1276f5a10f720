/*
 * Runs BLE scans through BleScanManager and reports found devices, failures and a 35-second
 * timeout to a ScanListener. startScan clears pending main-thread tasks, stops any running scan
 * and makes a fresh ScanCallback. If Bluetooth is off, it rechecks every 3 seconds and starts
 * scanning once Bluetooth is on. The timeout is counted from startScan, so time spent waiting for
 * Bluetooth uses up the same 35 seconds. stopScan and the timeout share the object's lock with
 * startScan and clear the handler, which also ends any Bluetooth polling.
 */
package com.q360.fastconnect.scan;

import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.LogPrinter;
import com.q360.fastconnect.scan.listener.ScanListener;
import com.qihoo.ble.scan.BleManager;
import com.qihoo.ble.scan.BleScanManager;
import com.qihoo.ble.scan.data.BleDevice;
import com.qihoo.ble.scan.scanner.BleScanCallback;
import com.qihoo.ble.scan.scanner.ScanResult;
import com.qihoo.ble.scan.utils.BleLog;

import java.util.List;

/**
 * ble扫描
 */
public class BleScanner {
    /**
     * Main-thread handler that carries both the timeout task and the Bluetooth polling loop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Callback of the latest startScan; the poll loop reads this field when it runs, so it starts
     * the current callback.
     */
    private ScanCallback scanCallback;

    public synchronized boolean isScanning() {
        return BleScanManager.getInstance().isScanning();
    }

    private void cancelTimeout() {
        // A null token removes every pending task on this handler, timeout and polling alike.
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void startScan(ScanListener listener) {
        cancelTimeout();
        boolean isScanning = BleScanManager.getInstance().isScanning();
        // The running scan is stopped with its own callback before that callback is replaced.
        if (isScanning && scanCallback != null) {
            BleScanManager.getInstance().stopScan(scanCallback);
        }
        scanCallback = new ScanCallback(listener);
        //检测蓝牙开启
        boolean isBleOpen = BleManager.getInstance().isBluetoothEnabled();
        if (!isBleOpen) {
            LogPrinter.i("ScanDeviceTag", "蓝牙为开启，开始循环等待开启");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //检测蓝牙开启
                    boolean open = BleManager.getInstance().isBluetoothEnabled();
                    if (open) {
                        BleLog.e("Ble开始扫描设备--------------");
                        if (scanCallback != null) {
                            BleScanManager.getInstance().startScan(scanCallback);
                        }
                    } else {
                        if (scanCallback != null) {
                            LogPrinter.i("ScanDeviceTag", "蓝牙未开启，循环等待蓝牙开启");
                            // Reposts itself until Bluetooth turns on, or until stopScan or a new
                            // startScan clears the handler.
                            mHandler.postDelayed(this, 3 * 1000);
                        }
                    }
                }
            }, 3 * 1000);

        } else {
            LogPrinter.e("ScanDeviceTag", "Ble开始扫描设备--------------");
            if (scanCallback != null) {
                BleScanManager.getInstance().startScan(scanCallback);
            }
        }
        //扫描超时计时
        mHandler.postDelayed(scanTimeoutTask, 35000L);
    }

    /**
     * 扫描超时
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread and takes the same lock as startScan and stopScan, so a
            // restart cannot interleave with the timeout.
            synchronized (BleScanner.this) {
                stopScan();
                if (scanCallback != null && scanCallback.listener != null) {
                    // The listener is told only after the scan has stopped and pending tasks are
                    // cleared.
                    scanCallback.listener.onScanTimeout();
                }
            }
        }
    };

    public synchronized void stopScan() {
        LogPrinter.e("ScanDeviceTag", "Ble停止扫描设备--------------");
        if (scanCallback != null) {
            BleScanManager.getInstance().stopScan(scanCallback);
        }
        cancelTimeout();
    }

    private class ScanCallback extends BleScanCallback {
        ScanListener listener;

        ScanCallback(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Each single result is converted to a BleDevice before it is handed to the listener.
            BleDevice device = BleDevice.convert(result);
            if (listener != null) {
                listener.onDeviceFound(device);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            BleLog.e("扫描设备错误码：" + errorCode);
            if (listener != null) {
                listener.onScanFailed(errorCode);
            }
        }
    }
}
