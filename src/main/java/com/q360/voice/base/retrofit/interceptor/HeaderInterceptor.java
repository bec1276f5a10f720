/*
 * OkHttp interceptor that copies a fixed header map onto every outgoing request.
 */
package com.q360.voice.base.retrofit.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共请求头
 */
public class HeaderInterceptor implements Interceptor {
    private final Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        // A null map becomes an empty one, so intercept needs no check. A given map is kept, not
        // copied, so later changes to it affect later requests.
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                // header replaces any existing value under that name. Entries with a null key or
                // value are skipped.
                builder.header(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
