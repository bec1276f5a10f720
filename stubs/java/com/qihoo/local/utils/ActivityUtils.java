// Stand-in for com.qihoo.local.utils.ActivityUtils (the vendor's utility library, not served by any
// registry): the Android 8.0 fix for translucent activities with a fixed orientation.
package com.qihoo.local.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Android 8.0 throws for a translucent activity that asks for a fixed orientation; the holder
     * activities call this before onCreate so their orientation follows the one below them.
     */
    public static void fixOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
