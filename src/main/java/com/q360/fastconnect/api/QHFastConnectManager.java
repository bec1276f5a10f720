/*
 * Hands out the scan API; both getters return the same FcApi singleton.
 */
package com.q360.fastconnect.api;

import com.q360.fastconnect.api.interfaces.IScanDeviceApi;

/**
 * 扫描接口的入口（按产品扫描、按扫描名扫描都由 FcApi 实现）
 */
public class QHFastConnectManager {
    private static final QHFastConnectManager INSTANCE = new QHFastConnectManager();

    public static QHFastConnectManager getInstance() {
        return INSTANCE;
    }

    public IScanDeviceApi getScanDeviceApi() {
        return FcApi.getInstance();
    }

    /**
     * Same object as getScanDeviceApi, so stopping a scan through either stops the one shared
     * scan.
     */
    public IScanDeviceApi getCustomApi() {
        return FcApi.getInstance();
    }
}
