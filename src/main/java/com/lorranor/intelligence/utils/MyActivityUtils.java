/*
 * Decides whether a given activity is the one the user currently sees. An activity that is null or
 * finishing counts as not in the foreground. Otherwise its class name is compared with the top
 * activity of the most recent task.
 */
package com.lorranor.intelligence.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * @description: Activity状态
 **/
public class MyActivityUtils {

    /**
     * True when the activity is alive and is the top activity of the app's foreground task.
     */
    public static boolean isForeground(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Asking for one task returns only the most recent one, so the method compares against
        // that task alone.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // The comparison uses the class name only, so any live instance of the same activity
            // class on top also matches.
            return cpn != null && activity.getClass().getName().equals(cpn.getClassName());
        }
        return false;
    }
}
