package com.q360.fastconnect.api.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * 定位权限：已授予立即回调，否则申请（结果经 PermissionHelper 的流程回到监听）
 */
public class PermissionManager {
    public interface PermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(boolean hasDoNotAskAgain);
    }

    private PermissionManager() {
    }

    public static boolean hasLocationPermission(android.content.Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocation(FragmentActivity activity, PermissionListener listener) {
        if (hasLocationPermission(activity)) {
            listener.onPermissionGranted();
            return;
        }
        boolean canAsk = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PermissionHelper.REQUEST_CODE);
        listener.onPermissionDenied(!canAsk);
    }
}
