/*
 * Null-safe emptiness check for any Collection: null and empty both count as empty.
 */
package com.q360.voice.base.common.utils;

import java.util.Collection;

public class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
