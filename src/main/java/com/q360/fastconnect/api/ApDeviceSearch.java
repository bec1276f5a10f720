/*
 * Opens the system Wi-Fi settings so the user can pick the device hotspot manually.
 */
package com.q360.fastconnect.api;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * 去系统 Wi-Fi 设置里找设备热点
 */
public class ApDeviceSearch {
    private ApDeviceSearch() {
    }

    public static void startSearch(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
