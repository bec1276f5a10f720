// Stand-in for com.qihoo.local.utils.FastTimeUtils (the vendor's utility library, not served by any
// registry): guards against double taps.
package com.qihoo.local.utils;

import android.os.SystemClock;

public class FastTimeUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastTime;

    private FastTimeUtils() {
    }

    /** True when called again within 500 ms of the previous call (a repeated tap). */
    public static synchronized boolean isFastTime() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastTime != 0 && now - lastTime < MIN_INTERVAL_MS;
        lastTime = now;
        return fast;
    }
}
