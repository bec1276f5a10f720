/*
 * Scan operations FcApi implements: scan by product key and serial or by a full scan name, and
 * stop the current scan.
 */
package com.q360.fastconnect.api.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;

/**
 * 按产品扫描设备
 */
public interface IScanDeviceApi {
    void scanDeviceByPk(FragmentActivity activity, String pk, String sn, SupportMode mode, boolean autoScan, FcScanDeviceCallBack callBack);

    void scanDeviceOfCustomScanName(FragmentActivity activity, String scanName, SupportMode mode, FcScanDeviceCallBack callBack);

    void stopScanTask();
}
