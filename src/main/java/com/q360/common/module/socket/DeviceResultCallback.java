/*
 * Single-method callback that receives the DeviceResult of a device request.
 */
package com.q360.common.module.socket;

/**
 * 设备应答回调
 */
public interface DeviceResultCallback {
    void onResult(DeviceResult result);
}
