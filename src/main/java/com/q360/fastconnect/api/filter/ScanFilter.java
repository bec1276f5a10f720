/*
 * Filters scanned devices by product key and reports the target device when its serial also
 * matches. isMatch returns true whenever the product key is unset or equal. The serial test only
 * decides whether the listener is told, not the return value.
 */
package com.q360.fastconnect.api.filter;

import android.text.TextUtils;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.device.match.DeviceMatcher;
import com.q360.fastconnect.api.filter.listener.ScanResultListener;

/**
 * 按产品 key（和序列号）筛选扫到的设备。产品对上即匹配；再有序列号且对上扫描名的尾段时，
 * 通知监听找到了目标设备
 */
public class ScanFilter {
    private String pk;
    private String sn;
    private ScanResultListener listener;

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    public boolean isMatch(ScanDeviceInfo info) {
        if (info == null || info.getDeviceInfo() == null) {
            return false;
        }
        // With pk "A", a device whose key is "B" is rejected; an empty pk accepts any product.
        if (!TextUtils.isEmpty(pk) && !TextUtils.equals(pk, info.getDeviceInfo().getProduct_key())) {
            return false;
        }
        if (!TextUtils.isEmpty(sn) && info.getProductScanName() != null
                && new DeviceMatcher().matches(sn, info.getProductScanName())) {
            if (listener != null) {
                listener.onScanResult(info.getDeviceInfo().getProduct_key(), sn, info);
            }
        }
        return true;
    }
}
