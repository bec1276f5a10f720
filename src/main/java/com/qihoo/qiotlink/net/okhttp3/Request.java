/*
 * Keeps the method, the URL and a sorted copy of the parameters; toString prints only the
 * parameter names.
 */
package com.qihoo.qiotlink.net.okhttp3;

import java.util.Map;
import java.util.TreeMap;

/**
 * QilManager 发出的一次请求（方法、地址、参数），回调里用于日志。
 */
public final class Request {
    private final String method;
    private final String url;
    private final Map<String, String> params;

    public Request(String method, String url, Map<String, String> params) {
        this.method = method;
        this.url = url;
        // Copying into a TreeMap detaches the stored map from the caller's map and sorts its keys;
        // a null argument becomes an empty map.
        this.params = params == null ? new TreeMap<String, String>() : new TreeMap<>(params);
    }

    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + ", params=" + params.keySet() + "}";
    }
}
