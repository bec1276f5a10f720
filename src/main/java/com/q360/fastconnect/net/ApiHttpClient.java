/*
 * Holds one process-wide OkHttpClient with header-level logging, 10-second connect, write and read
 * timeouts, and its own connection pool. The client is built once, when the singleton is first
 * requested. addHeaders replaces it with a derived client that carries an extra header
 * interceptor, so callers should fetch getOkHttpClient after headers are added.
 */
package com.q360.fastconnect.net;

import com.q360.voice.base.retrofit.interceptor.HeaderInterceptor;
import com.q360.voice.base.retrofit.interceptor.HttpLogger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 使用单例的HttpClient
 */
public class ApiHttpClient {
    public OkHttpClient.Builder okHttpBuilder;
    private OkHttpClient client;

    public static ApiHttpClient getInstance() {
        return ApiHttpClient.InstanceHolder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call; class initialization makes the single construction
     * thread-safe without locks.
     */
    private static class InstanceHolder {
        // 单例对象
        private static final ApiHttpClient INSTANCE = new ApiHttpClient();
    }

    private ApiHttpClient() {
        init();
    }

    private void init() {
        HttpLoggingInterceptor.Logger httpLogger = new HttpLogger();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(httpLogger)
                .setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // As a network interceptor, the logger sees each request actually sent, including
        // redirects and retries.
        okHttpBuilder = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool());
        client = okHttpBuilder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }
        // Each call stacks another interceptor on the current client; clients handed out earlier
        // keep their old setup.
        client = client.newBuilder().addInterceptor(
                new HeaderInterceptor(headers)
        ).build();
    }
}
