// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. A link step that got no answer in time.
package com.qihoo.ble.scan.exception;

public class BleTimeoutException extends BleException {
    public BleTimeoutException(String message) {
        super(message);
    }
}
