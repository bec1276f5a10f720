/*
 * Recognises the names devices broadcast during provisioning and splits them into their
 * underscore-separated parts.
 */
package com.q360.fastconnect.api.logic.connect;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 设备配网时广播的名字（蓝牙名 / 热点 SSID）：QH_&lt;产品 key&gt;_&lt;协议版本&gt;_&lt;类型&gt;_&lt;序列号尾段&gt;，
 * 各段以下划线分隔
 */
public class ConnectHelper {
    /**
     * Requires QH plus at least four alphanumeric segments: QH_a_b_c_d matches and splits into
     * five parts, QH_a_b_c fails, and any other character, such as '-', fails.
     */
    private static final Pattern SCAN_NAME = Pattern.compile("^QH_[A-Za-z0-9]+(_[A-Za-z0-9]+){3,}$");

    private ConnectHelper() {
    }

    public static boolean isMatcher(String name) {
        // Null or empty names are rejected before the regex runs.
        return !TextUtils.isEmpty(name) && SCAN_NAME.matcher(name).matches();
    }

    /**
     * 名字按下划线拆成段；不是设备名时返回 null
     */
    public static String[] splitScanDeviceName(String name) {
        if (!isMatcher(name)) {
            return null;
        }
        return name.split("_");
    }
}
