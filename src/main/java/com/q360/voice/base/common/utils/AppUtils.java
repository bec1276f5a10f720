/*
 * Turns the app's label and a SupportMode value into display strings, taking the mode names from
 * string resources.
 */
package com.q360.voice.base.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q360.common.module.api.SupportMode;
import com.q360.fastconnect.R;

/**
 * 应用信息
 */
public class AppUtils {
    private AppUtils() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // A null label becomes an empty string rather than "null".
        return label == null ? "" : label.toString();
    }

    /**
     * 配网方式的显示名
     */
    public static String getModeName(Context context, SupportMode mode) {
        // A null mode gives an empty string without any resource lookup.
        if (mode == null) {
            return "";
        }
        switch (mode) {
            case BLE:
                return context.getString(R.string.fc_mode_ble);
            case AP:
                return context.getString(R.string.fc_mode_ap);
            case BLE_AP:
                return context.getString(R.string.fc_mode_ble_ap);
            case QR_CODE_RECEIVE:
                return context.getString(R.string.fc_mode_qr_code);
            case SOUND_RECEIVE:
                return context.getString(R.string.fc_mode_sound_receive);
            // Any SupportMode value without its own case, including a newly added constant, shows
            // the sound-send name.
            default:
                return context.getString(R.string.fc_mode_sound_send);
        }
    }
}
