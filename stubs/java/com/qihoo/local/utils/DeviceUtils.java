// Stand-in for com.qihoo.local.utils.DeviceUtils (the vendor's utility library, not served by any
// registry): the app's root folder for its own files.
package com.qihoo.local.utils;

import android.content.Context;

import java.io.File;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /** The app-specific external files folder, or the internal files folder without one. */
    public static String getRootFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
