/*
 * Static helpers for screen navigation and fragment lookup: one starts an activity for a given
 * class with optional extras, the other finds a fragment by tag in an activity's support fragment
 * manager. Both return early when the activity is null.
 */
package com.q360.common.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 界面跳转与 Fragment 查找
 */
public class FragmentUtils {
    private FragmentUtils() {
    }

    /**
     * 以 bundle 作为 extras 打开界面；activity 为 null 时什么都不做
     */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, clazz);
        // A null bundle just means the intent carries no extras; the activity is still started.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 按 tag（添加时用的 Fragment 类名）查找
     */
    public static Fragment findFragment(FragmentActivity activity, String tag) {
        if (activity == null || tag == null) {
            return null;
        }
        // Returns null when no fragment was added under this tag, so callers must null-check the
        // result.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
