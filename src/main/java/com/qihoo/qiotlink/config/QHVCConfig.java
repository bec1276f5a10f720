/*
 * Holds process-wide static settings for session type, session id, app id and an init flag, with
 * plain getters and setters. All values start null except isInit, which starts false. There is no
 * synchronization, and nothing here checks that a value was set before it is read.
 */
package com.qihoo.qiotlink.config;

import com.qihoo.iot.qvideosurveillance.qhvc.SessionType;

public class QHVCConfig {
    private static SessionType sessionType;
    private static String mSessionId;
    private static String appId;
    /**
     * Boxed, so setIsInit(null) makes getIsInit return null.
     */
    private static Boolean isInit = false;

    public static Boolean getIsInit() {
        return isInit;
    }

    public static void setIsInit(Boolean isInit) {
        QHVCConfig.isInit = isInit;
    }

    public static SessionType getSessionType() {
        return sessionType;
    }

    public static void setSessionType(SessionType sessionType) {
        QHVCConfig.sessionType = sessionType;
    }

    public static String getmSessionId() {
        return mSessionId;
    }

    public static void setmSessionId(String mSessionId) {
        QHVCConfig.mSessionId = mSessionId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        QHVCConfig.appId = appId;
    }
}
