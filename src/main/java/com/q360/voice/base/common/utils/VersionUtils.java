/*
 * Checks whether the running API level is at least Oreo (26) or Marshmallow (23).
 */
package com.q360.voice.base.common.utils;

import android.os.Build;

public class VersionUtils {
    private VersionUtils() {
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
