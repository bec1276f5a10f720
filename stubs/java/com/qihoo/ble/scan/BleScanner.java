// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Asking for Bluetooth to be on.
package com.qihoo.ble.scan;

import android.app.Activity;

public class BleScanner {
    private static final BleScanner INSTANCE = new BleScanner();

    public static BleScanner getInstance() {
        return INSTANCE;
    }

    /** The radio turns on when asked; the callback hears whether it is on. */
    public void checkBluetoothEnabled(Activity activity, BluetoothStateCallback callback) {
        StandInRadio.setEnabled(true);
        callback.onResult(StandInRadio.isEnabled());
    }

    public interface BluetoothStateCallback {
        void onResult(boolean enabled);
    }
}
