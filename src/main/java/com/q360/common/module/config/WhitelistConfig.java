/*
 * Holds the page paths allowed to use the JS bridge. The network-setup path is also exposed on its
 * own.
 */
package com.q360.common.module.config;

import android.util.SparseArray;

/**
 * H5 页面白名单：只有这些地址（包含即可）的页面可以用 JS 桥；配网说明页另外叠加配网浮层
 */
public class WhitelistConfig {
    /**
     * 配网说明页的路径
     */
    public static final String NET_CONF_PATH = "/fastconnect/netconf";

    /**
     * Indexed 0 to 2 with three paths; callers can walk it by index with size() and valueAt().
     */
    public static final SparseArray<String> whitelistUrls = new SparseArray<>();

    static {
        whitelistUrls.put(0, NET_CONF_PATH);
        whitelistUrls.put(1, "/fastconnect/guide");
        whitelistUrls.put(2, "/fastconnect/help");
    }

    private WhitelistConfig() {
    }
}
