/*
 * Shows short toasts from any thread by posting them to a Handler on the main looper.
 */
package com.q360.voice.base.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.q360.voice.base.AppContextHolder;

public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showText(Context context, String text) {
        // A null context or null or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Prefers the application context, so the posted toast does not keep an Activity alive.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 用 SDK 持有的 Application 显示
     */
    public static void appShowMsg(String text) {
        // If AppContextHolder yields null, showText returns without a toast.
        showText(AppContextHolder.getApplication(), text);
    }
}
