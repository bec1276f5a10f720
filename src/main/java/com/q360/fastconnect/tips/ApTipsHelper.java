/*
 * Builds the hotspot-name hint shown to the user, preferring the given product key and falling
 * back to the key of the configuration set earlier.
 */
package com.q360.fastconnect.tips;

import android.text.TextUtils;

import com.q360.common.module.api.bean.DeviceConfInfo2;

/**
 * 找设备热点的提示：设备热点名以 "QH_&lt;产品 key&gt;_" 开头
 */
public class ApTipsHelper {
    private DeviceConfInfo2 deviceConfInfo;

    public void setDeviceConfInfo(DeviceConfInfo2 info) {
        this.deviceConfInfo = info;
    }

    /**
     * 要加入的热点名的样子，如 "QH_abc123_xxx"
     */
    public String getSsidTips(String pk) {
        String key = pk;
        if (TextUtils.isEmpty(key) && deviceConfInfo != null) {
            key = deviceConfInfo.getProduct_key();
        }
        // Example: an empty pk with configuration key "abc" gives "QH_abc_xxx".
        return "QH_" + (key == null ? "" : key) + "_xxx";
    }
}
