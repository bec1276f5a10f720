// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. What a connection reports.
package com.qihoo.ble.scan.callback;

import android.bluetooth.BluetoothGatt;

import com.qihoo.ble.scan.data.BleDevice;
import com.qihoo.ble.scan.exception.BleException;

public abstract class BleGattCallback {
    public void onConnected(BleDevice device, BluetoothGatt gatt, int status) {
    }

    public void onServicesReady() {
    }

    public void onConnectFailed(BleDevice device, BleException exception) {
    }

    public void onDisconnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
    }
}
