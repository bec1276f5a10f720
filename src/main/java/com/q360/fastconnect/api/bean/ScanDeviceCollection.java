/*
 * Shared list of devices found in the current scan, used by both the BLE and hotspot scans.
 * Devices are keyed by product scan name, and the first entry for a name wins. Access is
 * synchronized, and readers get copies.
 */
package com.q360.fastconnect.api.bean;

import android.text.TextUtils;

import com.q360.common.module.api.bean.ScanDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本次扫描找到的设备（按扫描名去重），蓝牙和热点扫描共用
 */
public class ScanDeviceCollection {
    private static final ScanDeviceCollection INSTANCE = new ScanDeviceCollection();
    private final List<ScanDeviceInfo> devices = new ArrayList<>();

    public static ScanDeviceCollection getInstance() {
        return INSTANCE;
    }

    /**
     * Both lookups compare the same field, the product scan name, so they behave identically.
     */
    public synchronized boolean isHasBleScanDevice(String name) {
        return contains(name);
    }

    public synchronized boolean isHasAPScanDevice(String ssid) {
        return contains(ssid);
    }

    /**
     * Unsynchronized; it is called only from synchronized methods.
     */
    private boolean contains(String scanName) {
        for (ScanDeviceInfo info : devices) {
            // TextUtils.equals treats two nulls as equal, so at most one device with a null scan
            // name is kept.
            if (TextUtils.equals(info.getProductScanName(), scanName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addScanDeviceInfo(ScanDeviceInfo info) {
        if (info != null && !contains(info.getProductScanName())) {
            devices.add(info);
        }
    }

    public synchronized List<ScanDeviceInfo> getScanDeviceList() {
        // A copy, so callers can iterate it while scanning adds devices.
        return new ArrayList<>(devices);
    }

    public synchronized void clear() {
        devices.clear();
    }
}
