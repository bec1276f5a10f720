package com.q360.fastconnect.api.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 申请一组运行时权限。已全部授予时立即 onGranted；否则发起申请，结果由界面的
 * onRequestPermissionsResult 交给 onRequestPermissionsResult(...)
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 0x5C;

    public interface PermissionCallback {
        void onGranted();

        void onDenied(boolean neverAskAgain);
    }

    private PermissionCallback pending;
    private Activity activity;

    public void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callback.onGranted();
            return;
        }
        this.activity = activity;
        pending = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        pending = null;
        boolean granted = grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                neverAsk |= activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied(neverAsk);
        }
    }
}
