// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Its log.
package com.qihoo.ble.scan.utils;

import android.util.Log;

public class BleLog {
    private BleLog() {
    }

    public static void e(String msg) {
        Log.e("BleLog", String.valueOf(msg));
    }
}
