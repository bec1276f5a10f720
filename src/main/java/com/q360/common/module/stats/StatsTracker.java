/*
 * Measures elapsed time since startTiming and reports it through StatHelper as a "duration" value
 * in milliseconds; the static onEvent passes straight through.
 */
package com.q360.common.module.stats;

import android.app.Activity;
import android.os.SystemClock;

import com.q360.common.module.stat.StatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点：事件和耗时
 */
public class StatsTracker {
    /**
     * 0 means timing was never started.
     */
    private long startTime;

    public void startTiming() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 上报从 startTiming 到现在的毫秒数
     */
    public void reportDuration(Activity activity, String eventId) {
        // Skips when startTiming was never called; start isn't reset, so a second report measures
        // from the same start.
        if (startTime == 0) {
            return;
        }
        // The monotonic clock ignores wall-clock changes; starting at 1000 and reporting at 4500
        // gives "3500".
        long duration = SystemClock.elapsedRealtime() - startTime;
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        StatHelper.onEvent(activity, eventId, map);
    }

    public static void onEvent(Activity activity, String eventId, Map<String, String> map) {
        StatHelper.onEvent(activity, eventId, map);
    }
}
