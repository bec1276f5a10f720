package com.qihoo.qiotlink.config;

/**
 * QilManager / 视频 SDK 的全局配置
 */
public class QilManagerConfig {
    /* 视频云应用的 appkey / appSecret（QVSSDKManager 初始化视频 SDK 时使用） */
    private static final String appKey = "YOUR_IOT_APP_KEY";
    private static final String appSecret = "YOUR_IOT_APP_SECRET";
    /**
     * 码流类型：1 主码流，2 子码流，3 第三码流，其他值表示按会话参数
     */
    private static int qhvcSessionStreamType = 0;

    public static int getQhvcSessionStreamType() {
        return qhvcSessionStreamType;
    }

    public static void setQhvcSessionStreamType(int type) {
        qhvcSessionStreamType = type;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
