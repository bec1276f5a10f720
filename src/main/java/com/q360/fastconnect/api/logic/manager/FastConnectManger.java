/*
 * Derives the device-log file key from the SDK app secret, falling back to a fixed 16-character
 * value when the secret is null or empty.
 */
package com.q360.fastconnect.api.logic.manager;

import com.q360.fastconnect.api.FastConnectSdk;

/**
 * 设备日志文件的密钥：设备日志落地前用它再加密一次，上传前解密
 */
public class FastConnectManger {
    private static final FastConnectManger INSTANCE = new FastConnectManger();

    public static FastConnectManger getInstance() {
        return INSTANCE;
    }

    /**
     * 取应用密钥（没有时用固定值）的前 16 个字符
     */
    public String getLogKey() {
        String secret = FastConnectSdk.instance.getAppSecret();
        if (secret == null || secret.isEmpty()) {
            secret = "fast_connect_log";
        }
        // Longer secrets are cut to their first 16 characters; shorter ones are returned
        // unchanged, so a 10-character secret gives a 10-character key.
        return secret.length() > 16 ? secret.substring(0, 16) : secret;
    }
}
