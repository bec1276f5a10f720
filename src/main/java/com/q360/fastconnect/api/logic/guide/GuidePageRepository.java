/*
 * Stores host-registered guide page URLs per product key in one static map shared by every
 * instance. register and getPageInfo both lock that map, so they may be called from different
 * threads.
 */
package com.q360.fastconnect.api.logic.guide;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品自定义的引导页地址（宿主登记）；没有登记的产品用默认地址
 */
public class GuidePageRepository {
    private static final Map<String, PageInfo> PAGES = new HashMap<>();

    public static class PageInfo {
        private final String connNetGuideUrl;

        public PageInfo(String connNetGuideUrl) {
            this.connNetGuideUrl = connNetGuideUrl;
        }

        public String getConnNetGuideUrl() {
            return connNetGuideUrl;
        }
    }

    public static void register(String pk, String connNetGuideUrl) {
        synchronized (PAGES) {
            // A second registration for the same pk replaces the first.
            PAGES.put(pk, new PageInfo(connNetGuideUrl));
        }
    }

    public PageInfo getPageInfo(String pk) {
        synchronized (PAGES) {
            // A null pk and an unregistered pk both give null.
            return pk == null ? null : PAGES.get(pk);
        }
    }
}
