/*
 * Adapts OkHttp's background-thread callback into onSuccess and onError calls that run on the main
 * thread through a Handler.
 */
package com.qihoo.middle.servertime.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 回调是在子线程执行的，如果需要在UI执行，请使用MainThreadCallback
 */
public abstract class MainThreadCallback implements Callback {

    public abstract void onSuccess(String success);

    public abstract void onError(ErrorBundle errorBundle);


    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(Call call, final IOException e) {
        call.request().url();

        // A transport failure such as a timeout is reported with code 800 and the exception's
        // message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 返回错误码 800
                onError(ErrorBundle.create(800, e.getMessage()));
            }
        });

    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        call.request().url();

        if (response == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(ErrorBundle.create(-1, "response error, check server api"));
                }
            });

            return;
        }

        // The body is read here, on the callback thread, because string() performs I/O; only the
        // resulting text is passed to the main thread.
        final String body = response.body().string();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only status 200 counts as success; any other status, such as 204 or 404, goes to
                // onError with the status as code and the body as message.
                if (response.code() == 200) {
                    onSuccess(body);
                } else {
                    onError(ErrorBundle.create(response.code(), body));
                }
            }
        });

    }

}
