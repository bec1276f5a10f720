// Stand-in for the QHVC live-cloud statistics reporter (com.qihoo.livecloud.tools.Stats), not served
// by any registry: reports are dropped.
package com.qihoo.livecloud.tools;

import java.util.Map;

public class Stats {
    public static void sessionStart(String sessionId, String userId, String appId, String networkType, String extra, Map<String, String> params) {
    }

    public static void notifyCommonStat(String sessionId, String businessId, int type, int code, Map<String, String> params) {
    }

    public static void sessionStop(String sessionId) {
    }
}
