/*
 * Process-wide SDK settings: app credentials, the application context and an optional parameter
 * provider supplied by the host. init stores the application in AppContextHolder, which other
 * helpers read for system services, so it must run before them.
 */
package com.q360.fastconnect.api;

import android.app.Application;

import com.q360.common.module.LogPrinter;
import com.q360.fastconnect.api.interfaces.IParameterProvider;
import com.q360.voice.base.AppContextHolder;

/**
 * SDK 初始化：应用凭证、参数提供者
 */
public class FastConnectSdk {
    public static final FastConnectSdk instance = new FastConnectSdk();

    private String appKey;
    private String appSecret;
    private IParameterProvider parameterProvider;

    private FastConnectSdk() {
    }

    public void init(Application application, String appKey, String appSecret, boolean debug) {
        AppContextHolder.init(application);
        this.appKey = appKey;
        this.appSecret = appSecret;
        // Logging is set up with the same debug flag passed to init.
        LogPrinter.init(application, debug, null);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Independent of init; may be set before or after it, and stays null until set.
     */
    public void setParameterProvider(IParameterProvider provider) {
        parameterProvider = provider;
    }

    public IParameterProvider getParameterProvider() {
        return parameterProvider;
    }
}
