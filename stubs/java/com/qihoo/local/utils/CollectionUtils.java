// Stand-in for com.qihoo.local.utils.CollectionUtils (the vendor's utility library, not served by
// any registry): the empty check the LAN device dialog uses.
package com.qihoo.local.utils;

import java.util.Collection;

public class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
