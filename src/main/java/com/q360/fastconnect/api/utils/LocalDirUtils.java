/*
 * Looks up the cached configuration by the second segment of the split scan name; returns null for
 * fewer than two segments or an uncached key, and never fetches.
 */
package com.q360.fastconnect.api.utils;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.api.logic.connect.ConnectHelper;

/**
 * 由设备广播名找产品配置（名字的第二段是产品 key）
 */
public class LocalDirUtils {
    private LocalDirUtils() {
    }

    public static DeviceConfInfo2 getDeviceConfInfo(String scanName) {
        String[] segments = ConnectHelper.splitScanDeviceName(scanName);
        if (segments == null || segments.length < 2) {
            return null;
        }
        return FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache(segments[1]);
    }
}
