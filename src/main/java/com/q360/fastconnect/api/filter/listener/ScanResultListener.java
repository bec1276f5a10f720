/*
 * Called when a scanned device matches both the product key and the serial.
 */
package com.q360.fastconnect.api.filter.listener;

import com.q360.common.module.api.bean.ScanDeviceInfo;

/**
 * 扫到目标设备（产品 key 和序列号都对上）
 */
public interface ScanResultListener {
    void onScanResult(String pk, String sn, ScanDeviceInfo scanDeviceInfo);
}
