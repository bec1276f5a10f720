/*
 * WebView calls both postMessage overloads on its own background thread; they hand the action and
 * data to the main thread as event 8, wrapped in FCJSData. The one-argument form sends null data.
 */
package com.q360.fastconnect.bridge;

import android.webkit.JavascriptInterface;

import com.q360.common.module.handler.MainThreadHandler;
import com.q360.fastconnect.api.bean.FCJSData;

/**
 * H5 页面的 JS 桥（页面里的 window.FcJsBridge）：页面发来的动作作为事件 8 发给 H5InfoFragment
 */
public class JsBridge {
    static final int EVENT_JS_ACTION = 8;

    @JavascriptInterface
    public void postMessage(String action, String data) {
        MainThreadHandler.INSTANCE.sendMessage(EVENT_JS_ACTION, new FCJSData(action, data));
    }

    @JavascriptInterface
    public void postMessage(String action) {
        postMessage(action, null);
    }
}
