/*
 * Static stat helper that logs every event and forwards it to an optional host Reporter held in a
 * static field.
 */
package com.q360.common.module.stat;

import android.content.Context;

import com.q360.common.module.LogPrinter;

import java.util.Map;

/**
 * SDK 打点。没有接入统计服务时只写日志；宿主可设置 Reporter 接收事件
 */
public class StatHelper {
    public interface Reporter {
        void onEvent(Context context, String eventId, Map<String, String> map);
    }

    /**
     * Null until set; setReporter(null) turns forwarding off again.
     */
    private static Reporter reporter;

    private StatHelper() {
    }

    public static void setReporter(Reporter r) {
        reporter = r;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Logged even when no reporter is set.
        LogPrinter.d("StatHelper", eventId + " " + map);
        if (reporter != null) {
            reporter.onEvent(context, eventId, map);
        }
    }

    public static void onEventValue(Context context, String eventId, String key, String value) {
        // A fresh single-entry map on each call.
        Map<String, String> map = new java.util.HashMap<>();
        map.put(key, value);
        onEvent(context, eventId, map);
    }
}
