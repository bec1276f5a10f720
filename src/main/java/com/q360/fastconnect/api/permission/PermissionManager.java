/*
 * Checks fine-location permission and, when it is missing, asks for it through one shared
 * PermissionHelper, passing the helper's granted or denied outcome on to the caller's listener.
 * When the permission is already held, requestLocation calls the listener right away and asks for
 * nothing. Otherwise the answer only arrives once the screen forwards its permission result to
 * onRequestPermissionsResult, which hands it to the same helper that started the request.
 */
package com.q360.fastconnect.api.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * 定位权限：已授予立即回调，否则申请（结果经 PermissionHelper 的流程回到监听：界面的
 * onRequestPermissionsResult 交给 onRequestPermissionsResult(...)）
 */
public class PermissionManager {
    public interface PermissionListener {
        void onPermissionGranted();

        /**
         * hasDoNotAskAgain is the helper's neverAskAgain flag, passed through unchanged.
         */
        void onPermissionDenied(boolean hasDoNotAskAgain);
    }

    /**
     * A single static helper serves every caller, so the result forwarded by
     * onRequestPermissionsResult reaches the helper that started the request.
     */
    private static final PermissionHelper helper = new PermissionHelper();

    private PermissionManager() {
    }

    public static boolean hasLocationPermission(android.content.Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocation(FragmentActivity activity, final PermissionListener listener) {
        if (hasLocationPermission(activity)) {
            listener.onPermissionGranted();
            return;
        }
        helper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                listener.onPermissionGranted();
            }

            @Override
            public void onDenied(boolean neverAskAgain) {
                listener.onPermissionDenied(neverAskAgain);
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
