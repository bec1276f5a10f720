/*
 * Null-safe emptiness check for a List; null counts as empty.
 */
package com.q360.voice.base.common.utils;

import java.util.List;

public class ListUtils {
    private ListUtils() {
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
