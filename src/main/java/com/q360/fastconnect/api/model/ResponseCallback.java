/*
 * OkHttp callback base that moves every outcome onto the Android main thread and reduces it to
 * onSuccess or onError. A network failure becomes error 800 and a missing response -1. A 2xx or
 * 4xx body is parsed as JSON, with reqid, code and msg logged when present, before onSuccess
 * receives the raw body. Other statuses, or a body that fails to parse, reach onError. Subclasses
 * implement only the two abstract methods and may touch UI inside them.
 */
package com.q360.fastconnect.api.model;

import android.os.Handler;
import android.os.Looper;

import com.q360.common.module.LogPrinter;
import com.q360.voice.base.retrofit.api.Error;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class ResponseCallback implements Callback {

    /**
     * Bound to the main looper, so onSuccess and onError always run on the UI thread, whichever
     * OkHttp thread delivered the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(Call call, final IOException e) {
        // The url is read here on the OkHttp thread, so the posted Runnable only needs final
        // locals.
        final String url = call.request().url().toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, e.getMessage()));
                onError(createError(800, e.getMessage()));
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
                    String NO_RESPONSE_MSG = "response error, check server api";
                    LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, NO_RESPONSE_MSG));
                    onError(createError(-1, NO_RESPONSE_MSG));
                }
            });
            return;
        }
        final int statusCode = response.code();
        // The body is read before posting because reading it is blocking I/O that belongs off the
        // main thread, and an OkHttp body can be read only once; data is then reused for logging
        // and parsing.
        final String data = response.body().string();
        LogPrinter.d(String.format("请求url：%s\n All Response：%s", url, data));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Statuses 200 to 299 and 400 to 499 take the same parse path, so a 404 with body
                // {"code":1} logs " code:1" and calls onSuccess; any other status, such as 500,
                // goes to onError with the body as message.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    parseResponse(data, url, statusCode, response);
                } else if (statusCode > HttpURLConnection.HTTP_OK && statusCode <= 299) {
                    parseResponse(data, url, statusCode, response);
                } else if (statusCode >= HttpURLConnection.HTTP_BAD_REQUEST && statusCode <= 499) {
                    parseResponse(data, url, statusCode, response);
                } else {
                    LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, data));
                    onError(createError(statusCode, data));
                }
            }
        });
    }

    private void parseResponse(final String data, String url, int statusCode, Response response) {
        try {
            // A body that is not a JSON object, or a reqid, code or msg of the wrong type, throws
            // and is reported through onError with the HTTP status code.
            JSONObject responseJson = new JSONObject(data);
            StringBuilder builder = new StringBuilder();
            if (responseJson.has("reqid")) {
                builder.append("reqid");
                builder.append(":");
                builder.append(responseJson.getString("reqid"));
            }
            if (responseJson.has("code")) {
                builder.append(" code");
                builder.append(":");
                builder.append(responseJson.getInt("code"));
            }
            if (responseJson.has("msg")) {
                builder.append(" msg");
                builder.append(":");
                builder.append(responseJson.getString("msg"));
            }
            LogPrinter.i(String.format("请求url：%s\nSuccess：%s", url, builder.toString()));
            // onSuccess runs inside the try, so an exception thrown by a subclass here is also
            // caught, and the same response can then reach onError after onSuccess.
            onSuccess(data, response);
        } catch (Exception e) {
            e.printStackTrace();
            LogPrinter.e(String.format("请求url：%s\nFailure：%s", url, e.getMessage()));
            onError(createError(statusCode, e.getMessage()));
        }
    }

    private static Error createError(int code, String message) {
        return Error.create(code, message);
    }

    public abstract void onSuccess(String data, Response response);

    public abstract void onError(Error error);
}
