/*
 * Opens the LAN module's scan page by class name, passing the product configuration.
 */
package com.q360.fastconnect.api;

import android.app.Activity;
import android.content.Intent;

import com.q360.common.module.api.bean.DeviceConfInfo2;

/**
 * 跳到 LAN 模块的页面
 */
public class FCJumpCenter {
    static final String LAN_SCAN_ACTIVITY = "com.qihoo.lan.ui.LanScanActivity";

    private FCJumpCenter() {
    }

    public static void gotoLanScanActivity(Activity activity, DeviceConfInfo2 info) {
        Intent intent = new Intent();
        // Naming the class by string avoids a compile-time dependency; if it is absent from the
        // app, startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, LAN_SCAN_ACTIVITY);
        // The cast requires the runtime object to implement Parcelable.
        intent.putExtra("extra_prepare_bind_config_info", (android.os.Parcelable) info);
        activity.startActivity(intent);
    }
}
