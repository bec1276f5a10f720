/*
 * The three scan events: a device found, a failure with an error code, and the timeout.
 */
package com.q360.fastconnect.scan.listener;

import com.qihoo.ble.scan.data.BleDevice;

/**
 * BleScanner 的扫描监听：找到设备、扫描失败、扫描时间到
 */
public interface ScanListener {
    void onDeviceFound(BleDevice device);

    void onScanFailed(int errorCode);

    void onScanTimeout();
}
