/*
 * Holds app-wide static state: the application context captured in onCreate, the auth token held
 * in memory, a device count, and the preference file and key names that callers read and write
 * with. getContext returns null until onCreate has run, so code that reaches it before the
 * Application is created gets null. APP_SECRET starts as app_secret_zs, and setAppSecret switches
 * it between the two secrets by type.
 */
package com.lorranor.intelligence;

import android.app.Application;
import android.content.Context;

/**
 * @description: 应用入口，保存全局的Context、认证token和偏好设置的键名
 **/
public class MyApplication extends Application {

    /* 偏好设置文件名 */
    public static final String ACCOUNT_NAME = "account";
    /* 偏好设置键名 */
    public static final String USER_NAME = "user_name";
    public static final String USER_HUANJING = "user_huanjing";
    public static final String USER_LANGUAGE = "user_language";
    public static final String USER_LANGUAGE_HEAD = "user_language_head";
    public static final String USER_AUDIO = "user_audio";
    public static final String USER_QUALITY = "user_quality";
    public static final String PRIVATE_NAME = "private_name";

    /**
     * These three key names are private, so callers reach them only through the getters below.
     */
    private static final String SP_AUTH_TOKEN = "auth_token";
    private static final String SP_QLI_TOKEN = "qli_token";
    private static final String SP_JPUSH_ID = "jpush_id";

    /* 签名密钥，与BaseModel的key成对切换 */
    public static String app_secret_zs = "YOUR_SECRET_ZS";
    public static String app_secret_cs = "YOUR_SECRET_CS";
    /**
     * APP_SECRET copies app_secret_zs once, when the class is initialized; later assigning
     * app_secret_zs does not change it until setAppSecret("zs") runs again.
     */
    public static String APP_SECRET = app_secret_zs;

    private static Context context;
    /**
     * authToken lives only in this static field; setAuthToken does not store it in preferences, so
     * it is null in a new process until set again.
     */
    private static String authToken;
    /**
     * A boxed Integer starting at 0; setDeviceNum(null) makes getDeviceNum return null.
     */
    private static Integer deviceNum = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static String getSpAuthToken() {
        return SP_AUTH_TOKEN;
    }

    public static String getSpQliToken() {
        return SP_QLI_TOKEN;
    }

    public static String getSpJPushId() {
        return SP_JPUSH_ID;
    }

    /**
     * @param type zs、cs
     **/
    public static void setAppSecret(String type) {
        // Calling equals on the literal keeps a null type from throwing; any type other than "zs"
        // or "cs" leaves APP_SECRET unchanged.
        if ("zs".equals(type)) {
            APP_SECRET = app_secret_zs;
        } else if ("cs".equals(type)) {
            APP_SECRET = app_secret_cs;
        }
    }

    public static Integer getDeviceNum() {
        return deviceNum;
    }

    public static void setDeviceNum(Integer num) {
        deviceNum = num;
    }
}
