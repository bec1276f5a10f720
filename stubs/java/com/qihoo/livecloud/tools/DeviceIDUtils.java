// Stand-in for the QHVC live-cloud device id helper (com.qihoo.livecloud.tools.DeviceIDUtils), not
// served by any registry: a stable id for this install, from ANDROID_ID.
package com.qihoo.livecloud.tools;

import android.content.Context;
import android.provider.Settings;

public class DeviceIDUtils {
    public static String getIMEI2(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "unknown" : id;
    }
}
