package com.q360.common.module.api.bean;

import android.bluetooth.BluetoothDevice;

/**
 * <p>  BLE 添加设备返回Bean, 包含2个参数
 * device，code
 */
public class BleDirectInfo {
    /**
     * Public fields that are set and read directly with no copy. Either may be null.
     */
    public BluetoothDevice device;
    public String code;
}
