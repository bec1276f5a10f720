// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. What the notify channel reports.
package com.qihoo.ble.scan.callback;

import com.qihoo.ble.scan.exception.BleException;

public abstract class BleNotifyCallback {
    public void onNotifyOpened() {
    }

    public void onNotifyFailed(BleException exception) {
    }

    public void onDataReceived(byte[] data) {
    }
}
