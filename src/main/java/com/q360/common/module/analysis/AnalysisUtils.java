/*
 * Reports one analysis property as a stat event named "property_" plus the key, holding one entry
 * subKey to String.valueOf(value); for example ("product", "name", 42) sends "property_product"
 * with {"name":"42"}.
 */
package com.q360.common.module.analysis;

import android.content.Context;

import com.q360.common.module.stat.StatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 分析属性（如当前产品名、配网方式），作为一条属性事件上报
 */
public class AnalysisUtils {
    private AnalysisUtils() {
    }

    public static void setProperty(Context context, String key, String subKey, Object value) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf turns a null value into the text "null" rather than failing.
        map.put(subKey, String.valueOf(value));
        StatHelper.onEvent(context, "property_" + key, map);
    }
}
