/*
 * Keeps a weak handle to the most recently attached activity and applies a default setup to
 * activities that set notListed. attach must run before getCurrentActivity can return anything.
 */
package com.q360.middle.support;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Viper 界面注入：记录当前界面，给未登记的界面加默认配置（竖屏、键盘不顶起布局）
 */
public class ViperInjector {
    /**
     * Weak, so this static field does not keep a finished activity alive. get() returns null
     * before any attach or after collection.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ViperInjector() {
    }

    public static void attach(Activity activity) {
        // Each call replaces the previous activity; there is no detach.
        current = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    /**
     * notListed 为 true 时使用默认配置；登记在 ViperSettings 里的界面自己配置
     */
    public static void configure(Activity activity, boolean notListed) {
        // Listed activities and null are left untouched.
        if (!notListed || activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
