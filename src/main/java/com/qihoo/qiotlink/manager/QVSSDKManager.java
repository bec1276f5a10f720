package com.qihoo.qiotlink.manager;

import com.qihoo.iot.qvideosurveillance.QVSsdk;
import com.qihoo.qiotlink.config.QilManagerConfig;
import com.qihoo.qiotlink.utils.AppContext;

/**
 * 视频 SDK 入口：getInstance() 就是 QVSsdk（createSession / setStreamType / destorySession /
 * startRTC / stopRTC）。首次取用时用 QilManagerConfig 的 appkey/appSecret 初始化，
 * 每次取用时以 QilManager 当前的控制 token 作为 360T 鉴权。
 */
public class QVSSDKManager {
    private static volatile QVSsdk qvsSdk;

    private QVSSDKManager() {
    }

    public static QVSsdk getInstance() {
        if (qvsSdk == null) {
            synchronized (QVSSDKManager.class) {
                if (qvsSdk == null) {
                    QVSsdk.init(AppContext.getContext(), QilManagerConfig.getAppKey(), QilManagerConfig.getAppSecret());
                    qvsSdk = new QVSsdk.Builder().build();
                }
            }
        }
        String token = QilManager.getInstance().getToken();
        new QVSsdk.Builder().setting360TAuthMode(token == null ? "" : token);
        return qvsSdk;
    }
}
