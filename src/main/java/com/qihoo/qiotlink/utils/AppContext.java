/*
 * Finds the current Application by reflection on ActivityThread and caches it in a static field
 * for later calls.
 */
package com.qihoo.qiotlink.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * SDK 内部使用的 Application Context：当前进程的 Application。
 */
public class AppContext {
    private static Context context;

    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // On any reflection failure this returns null and leaves the cache empty, so the
                // next call tries again.
                return null;
            }
        }
        return context;
    }
}
