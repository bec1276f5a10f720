/*
 * Adapts an OkHttp callback into two main-thread results: onResponse with the raw body text, or
 * onError with an Error built from a code and message. OkHttp delivers its callbacks on its own
 * thread, so each outcome is posted to a main-looper Handler before the abstract methods run.
 * Bodies with HTTP 2xx and 4xx status are parsed as JSON in handleBody, which logs reqid, code and
 * msg if present and then passes the whole body on. Transport failures, other status codes and
 * unparseable bodies become errors.
 */
package com.q360.fastconnect.net;

import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.LogPrinter;
import com.q360.voice.base.retrofit.api.Error;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 请求api结果回调
 */
public abstract class ApiCallback implements Callback {

    /**
     * Bound to the main looper, so the callback may be created on any thread.
     */
    private Handler handler;
    public ApiCallback() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        final String url = call.request().url().toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, e.getMessage()));
                // 800 marks an IOException raised before any HTTP status was received.
                onError(buildError(800, e.getMessage()));
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        final String url = call.request().url().toString();
        if (response == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogPrinter.e(String.format("请求url：%s\nFailure：%s", url,"response error, check server api"));
                    onError(buildError(-1, "response error, check server api"));
                }
            });
        } else {
            final int statusCode = response.code();
            // The body is read here on the calling thread, before posting, so the main thread does
            // no network I/O; an OkHttp body can be consumed only once.
            final String data = response.body().string();
            LogPrinter.d(String.format("请求url：%s\n All Response：%s", url, data));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (statusCode == 200) {
                        handleBody(data, url, statusCode);
                    } else if ((statusCode > 200 && statusCode <= 299) ||
                            (statusCode >= 400 && statusCode <= 499)) {
                        handleBody(data, url, statusCode);
                    } else {
                        LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, data));
                        onError(buildError(statusCode, data));
                    }
                }
            });
        }
    }

    private void handleBody(String body, String url, int originCode) {
        try {
            // A non-JSON body throws here and is reported through onError with the original HTTP
            // status.
            JSONObject object = new JSONObject(body);
            StringBuilder debugInfo = new StringBuilder();
            if (object.has("reqid")) {
                debugInfo.append("reqid");
                debugInfo.append(":");
                debugInfo.append(object.getString("reqid"));
            }
            if (object.has("code")) {
                debugInfo.append(" code");
                debugInfo.append(":");
                // A code value that can't be read as an int also throws and ends in onError, even
                // though the body was valid JSON.
                debugInfo.append(object.getInt("code"));
            }
            if (object.has("msg")) {
                debugInfo.append(" msg");
                debugInfo.append(":");
                debugInfo.append(object.getString("msg"));
            }
            LogPrinter.i(String.format("请求url：%s\nSuccess：%s", url, debugInfo.toString()));
            onResponse(body);
        } catch (Exception e) {
            e.printStackTrace();
            LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, e.getMessage()));
            onError(buildError(originCode, e.getMessage()));
        }
    }

    private static Error buildError(int code, String msg) {
        return Error.create(code, msg);
    }

    public abstract void onError(Error error);
    public abstract void onResponse(String response);
}
