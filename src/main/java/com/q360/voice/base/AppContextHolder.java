/*
 * Process-wide holder of the Application. init sets it, and getApplication falls back to
 * reflection on ActivityThread.currentApplication.
 */
package com.q360.voice.base;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * SDK 持有的 Application；宿主在初始化时设置，未设置时取当前进程的 Application
 */
public class AppContextHolder {
    private static Application application;

    private AppContextHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        // Reflection failures are swallowed and null is returned. Because the field stays null,
        // the lookup runs again on the next call.
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return application;
    }
}
