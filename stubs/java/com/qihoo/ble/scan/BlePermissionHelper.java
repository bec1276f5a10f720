// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. The Bluetooth and location permission requests: answers whether the app holds them.
package com.qihoo.ble.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class BlePermissionHelper {
    private static final BlePermissionHelper INSTANCE = new BlePermissionHelper();

    public static BlePermissionHelper getInstance() {
        return INSTANCE;
    }

    private static boolean granted(FragmentActivity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestBlePermissions(FragmentActivity activity, PermissionCallback callback) {
        boolean ok = Build.VERSION.SDK_INT < 31
                || (granted(activity, Manifest.permission.BLUETOOTH_SCAN) && granted(activity, Manifest.permission.BLUETOOTH_CONNECT));
        callback.onResult(ok);
    }

    public void checkLocation(FragmentActivity activity, PermissionCallback callback) {
        callback.onResult(granted(activity, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
