/*
 * Callback for a product scan: device lists as found, then a finish code and message.
 */
package com.q360.fastconnect.api.interfaces;

import com.q360.common.module.api.bean.ScanDeviceInfo;

import java.util.List;

/**
 * 按产品扫描设备的结果；onScanFinish 的 code 为 0 表示正常结束
 */
public interface FcScanDeviceCallBack {
    void onScanResultList(List<ScanDeviceInfo> deviceList);

    void onScanFinish(int code, String message);
}
