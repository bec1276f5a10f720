// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. A failed link step.
package com.qihoo.ble.scan.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
