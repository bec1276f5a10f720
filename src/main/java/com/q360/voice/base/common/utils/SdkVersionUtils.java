/*
 * Checks whether the running API level is at least Q (29) or Lollipop (21).
 */
package com.q360.voice.base.common.utils;

import android.os.Build;

public class SdkVersionUtils {
    private SdkVersionUtils() {
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
