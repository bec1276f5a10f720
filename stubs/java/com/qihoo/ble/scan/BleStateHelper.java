// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Whether Bluetooth is on.
package com.qihoo.ble.scan;

public class BleStateHelper {
    private static final BleStateHelper INSTANCE = new BleStateHelper();

    public static BleStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        return StandInRadio.isEnabled();
    }
}
