// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Finding the write characteristic of a connected device.
package com.qihoo.ble.scan;

import com.qihoo.ble.scan.data.BleDevice;

public class BleGattHelper {
    private BleGattHelper() {
    }

    /** The stand-in device's write channel (its address) while connected, else null. */
    public static String findWriteCharacteristic(BleDevice device) {
        return device != null && BleConnectManager.getInstance().isConnected(device) ? device.getMac() : null;
    }
}
