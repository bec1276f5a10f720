/*
 * Sends OkHttp logging output to LogPrinter at debug level under the tag HttpLogger.
 */
package com.q360.voice.base.retrofit.interceptor;

import com.q360.common.module.LogPrinter;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp 日志写到 SDK 日志
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        LogPrinter.d("HttpLogger", message);
    }
}
