/*
 * Holds one shared OkHttpClient, created when ClientHolder is first accessed, with 10-second
 * connect, write and read timeouts and its own connection pool.
 */
package com.qihoo.middle.servertime.net;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public final class OkHttpManager {

    public OkHttpClient client;

    public OkHttpClient.Builder builder;

    private OkHttpManager() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                // 写操作
                .writeTimeout(10, TimeUnit.SECONDS)
                // 读操作
                .readTimeout(10, TimeUnit.SECONDS)
                // 持久化连接
                .connectionPool(new ConnectionPool());

        // The client is a snapshot of the builder; later changes to builder reach only clients
        // built from it afterwards.
        client = builder.build();
    }

    public static final class ClientHolder {
        private static final OkHttpManager instance = new OkHttpManager();

        public static OkHttpManager getInstance() {
            return instance;
        }
    }

}
