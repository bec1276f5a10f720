/*
 * Fetches the server's timestamp over HTTPS, caches it in static state and reports calibrated time
 * from it. check builds the regional URL and either requests the time through fetchServerTime or
 * answers from the cache. fetchServerTime records the boot clock reading and sends an asynchronous
 * request whose result arrives on the main thread. getCurrentTime then adds the seconds elapsed
 * since that reading to the cached timestamp.
 */
package com.qihoo.middle.servertime;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qihoo.middle.servertime.bean.ServerTimeInfo;
import com.qihoo.middle.servertime.net.ErrorBundle;
import com.qihoo.middle.servertime.net.GsonHelper2;
import com.qihoo.middle.servertime.net.HttpResult;
import com.qihoo.middle.servertime.net.MainThreadCallback;
import com.qihoo.middle.servertime.net.OkHttpManager;

import java.lang.reflect.Type;

import okhttp3.Request;

public class CheckServerTime {

    private static final String HTTPS = "https://";
    // 国内
    private static final String HOST_CN = "timeapi.cn-region.example";
    // 国外
    private static final String HOST_OTHER = "timeapi.global-region.example";
    private static final String REGION_CN = "cn";

    /**
     * Null until the first successful fetch; while it is null, each check call starts a new
     * request, including calls made before an earlier one answers.
     */
    public static ServerTimeInfo mServerTimeInfo = null;
    /**
     * Boot-clock milliseconds at the moment the last request was sent; zero means none has been
     * sent.
     */
    private static long initElapsedRealtime = 0;

    public static final String TIMESTAMP_ALIGN = "/timestamp";

    public static void check(String region, int port, final HttpCallback<Long> listener) {
        // 如果传入的 region 为空的话，就设为 cn
        if (TextUtils.isEmpty(region)) {
            region = REGION_CN;
        }

        String portValue = "";
        if (port != 0) {
            portValue = ":" + port;
        }

        String url;
        if (region.equalsIgnoreCase(REGION_CN)) {
            url = HTTPS + HOST_CN + portValue;
        } else {
            url = HTTPS + region + "-" + HOST_OTHER + portValue;
        }

        // setting: -Dservertime.url points the check at another time server (the stand-in on this machine)
        url = System.getProperty("servertime.url", url) + TIMESTAMP_ALIGN;

        if (mServerTimeInfo == null) {
            fetchServerTime(url, new HttpCallback<ServerTimeInfo>() {
                @Override
                public void success(ServerTimeInfo serverTimeInfo) {
                    // 若尚未记录开机计时，则以现在为准
                    if (initElapsedRealtime == 0) {
                        initElapsedRealtime = SystemClock.elapsedRealtime();
                    }

                    // 后再更新服务器时间，嘿嘿🙂
                    mServerTimeInfo = serverTimeInfo;

                    if (listener != null) {
                        listener.success(mServerTimeInfo.timestamp);
                    }
                }

                @Override
                public void failure(ErrorBundle errorBundle) {
                    if (listener != null) {
                        listener.failure(errorBundle);
                    }
                }

            });

        } else {
            if (mServerTimeInfo != null) {
                if (listener != null) {
                    listener.success(mServerTimeInfo.timestamp);
                }
            } else {
                if (listener != null) {
                    listener.success(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * 获取按服务器时间校准后的当前时间
     *
     * @return 时间戳 s
     */
    public static long getCurrentTime() {
        long currentTime = System.currentTimeMillis() / 1000;
        // Falls back to device seconds until a server timestamp is cached; otherwise, with
        // timestamp 1000 and 5500 ms elapsed since the request was sent, beats is 5 and the result
        // is 1005.
        if (mServerTimeInfo != null && initElapsedRealtime > 0) {
            // 算时间，嘿嘿🙂
            int beats = (int) ((SystemClock.elapsedRealtime() - initElapsedRealtime) / 1000);
            // 得时间，嘿嘿🙂
            currentTime = mServerTimeInfo.timestamp + beats;
        }

        return currentTime;
    }

    private static void fetchServerTime(String url, final HttpCallback<ServerTimeInfo> listener) {
        // 记录设置时间点
        initElapsedRealtime = SystemClock.elapsedRealtime();

        // The boot clock is read before the request goes out, so the delay until the response
        // counts as elapsed time in getCurrentTime.
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // The request runs asynchronously on the shared client; MainThreadCallback delivers the
        // outcome on the main thread, so the listeners here and in check run there.
        OkHttpManager.ClientHolder.getInstance().client.newCall(request).enqueue(new MainThreadCallback() {

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<HttpResult<ServerTimeInfo>>() {
                }.getType();

                HttpResult<ServerTimeInfo> result = GsonHelper2.GsonHelperHolder.getInstance().fromJson(response, type);

                // A body that cannot be parsed goes to failure.
                if (result == null) {
                    if (listener != null) {
                        listener.failure(ErrorBundle.create(-1, "invalid response"));
                    }
                    return;
                }

                // Only server code 0 counts as success; any other code reaches failure with the
                // server's code and message.
                if (HttpResult.isOk(result.code)) {
                    if (listener != null) {
                        listener.success(result.data);
                    }
                } else {
                    if (listener != null) {
                        listener.failure(ErrorBundle.create(result.code, result.msg));
                    }
                }
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (listener != null) {
                    listener.failure(errorBundle);
                }
            }

        });
    }

}
