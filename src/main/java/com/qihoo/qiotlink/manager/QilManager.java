/*
 * Wraps the IoT cloud HTTP API in one process-wide instance. Each public call builds an ordered
 * form map with device() and putIfSet() and hands it to post(). post() adds the token header,
 * announces the request through onLoadingBefore and enqueues the call on the shared OkHttp client.
 * Results arrive on OkHttp threads and are re-posted through mainHandler. The codebook call parses
 * KeysBean on top of post(), while the cloud image call bypasses post() with a plain GET followed
 * by decrypt(). The token stored by setToken() is shared by every later post().
 */
package com.qihoo.qiotlink.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qihoo.iot.qvideosurveillance.net.iot.QVSNetConstant;
import com.qihoo.qiotlink.bean.Encrypt;
import com.qihoo.qiotlink.bean.KeysBean;
import com.qihoo.qiotlink.callback.OnGetCloudImageCallback;
import com.qihoo.qiotlink.model.DeviceParameter;
import com.qihoo.qiotlink.model.MessageListParameter;
import com.qihoo.qiotlink.model.MessageParameter;
import com.qihoo.qiotlink.net.KeyCallBack;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * IoT 云接口：设备属性读写、服务调用、OTA、事件与消息、云存储、在线状态、码本。
 * 请求为表单 POST（地址 QVSNetConstant.URL_BASE + 路径，控制 token 放在请求头 token），
 * 返回 {code, msg, data}，原样交给回调；所有回调都在主线程。
 */
public class QilManager {
    /**
     * post() sends the current token under this header name and leaves the header off when no
     * token is set.
     */
    private static final String HEADER_TOKEN = "token";

    /**
     * Volatile so that the double-checked creation in getInstance() publishes a fully built
     * instance to other threads.
     */
    private static volatile QilManager qilManager;

    /**
     * One client is shared by every request so that connections are reused. Connect and read each
     * time out after 10 seconds, and a timeout reaches callers through the failure callback.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Callbacks are posted through this main-looper handler and never run on OkHttp's threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only to parse the codebook response into KeysBean.
     */
    private final Gson gson = new Gson();
    /**
     * Volatile because setToken() and post() may run on different threads. A null token means
     * requests go out without the header.
     */
    private volatile String token;

    private QilManager() {
    }

    /**
     * The check outside the lock skips locking once the instance exists. The second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static QilManager getInstance() {
        if (qilManager == null) {
            synchronized (QilManager.class) {
                if (qilManager == null) {
                    qilManager = new QilManager();
                }
            }
        }
        return qilManager;
    }

    /**
     * 设备控制 token（应用服务端下发），随每个请求发送
     */
    public void setToken(String token) {
        // Affects only requests built after this call, because post() reads the token when it
        // builds each request.
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    // ------------------------------------------------------------------ 设备属性 / 服务

    /**
     * 读取设备全部属性，data.result 为属性 JSON 字符串
     */
    public void syncGetDevicePropertyWithProductkey(String productKey, String deviceName, MyCallBack callBack) {
        post("/device/property/get", device(productKey, deviceName), callBack);
    }

    /**
     * 设置设备属性，items 为属性 JSON，如 {"Flip":3}
     */
    public void syncSetDevicePropertyWithProductkey(String productKey, String deviceName, String items, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        params.put("items", items);
        post("/device/property/set", params, callBack);
    }

    /**
     * 调用设备服务（无参数），如 StorageInfo、SdFormat、DeviceReboot
     */
    public void invokeServiceWithProductkey(String productKey, String deviceName, String identifier, MyCallBack callBack) {
        // Delegates with an empty JSON object, so the args field is still sent.
        invokeServiceWithProductkey(productKey, deviceName, identifier, "{}", callBack);
    }

    /**
     * 调用设备服务，args 为参数 JSON，如 PTZActionControl {"Direction":13}
     */
    public void invokeServiceWithProductkey(String productKey, String deviceName, String identifier, String args, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        params.put("identifier", identifier);
        params.put("args", args);
        post("/device/service/invoke", params, callBack);
    }

    public void modifyDeviceTitleWithProductkey(String productKey, String deviceName, String title, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        params.put("title", title);
        post("/device/title/modify", params, callBack);
    }

    /**
     * 在线状态，data.status 为 online / offline
     */
    public void getDeviceOnlineStatusWithProductkey(String productKey, String deviceName, MyCallBack callBack) {
        post("/device/status", device(productKey, deviceName), callBack);
    }

    // ------------------------------------------------------------------ OTA

    /**
     * data.is_upgrading：1 升级中
     */
    public void checkOTAVersionWithProductkey(String productKey, String deviceName, MyCallBack callBack) {
        post("/device/ota/check", device(productKey, deviceName), callBack);
    }

    public void otaUpgradeVersionWithProductkey(String productKey, String deviceName, String module, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        params.put("module", module);
        post("/device/ota/upgrade", params, callBack);
    }

    /**
     * data.progress（阶段 0..5），阶段 4 时 data.percent 为下载百分比
     */
    public void otaUpgradeProgressWithProductkey(String productKey, String deviceName, MyCallBack callBack) {
        post("/device/ota/progress", device(productKey, deviceName), callBack);
    }

    // ------------------------------------------------------------------ 事件推送设置

    /**
     * 产品支持的事件类型，data.select[] {event_type, name}
     */
    public void getDeviceSupportEventTypesWithPK(String productKey, MyCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("product_key", productKey);
        post("/event/type/list", params, callBack);
    }

    /**
     * 设备的事件开关，data["pk_dn"].event[event_type].is_open
     */
    public void getDevicesSetListWithDeviceList(DeviceParameter deviceParameter, MyCallBack callBack) {
        // The server takes a JSON array even for one device. For product key pk and device name
        // dn, the devices field is [{"product_key":"pk","device_name":"dn"}].
        JSONArray devices = new JSONArray();
        try {
            devices.put(new JSONObject()
                    .put("product_key", deviceParameter.getProduct_key())
                    .put("device_name", deviceParameter.getDevice_name()));
        } catch (Exception e) {
            // If building the JSON fails, the caller gets onFailure with a request that carries no
            // params, and no HTTP call is made.
            failure(new Request("POST", url("/event/set/list"), null), e, callBack);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("devices", devices.toString());
        post("/event/set/list", params, callBack);
    }

    public void setDeviceSupportEventTypesWithPK(String eventType, String productKey, String deviceName, int isOpen, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        params.put("event_type", eventType);
        // Sent as decimal text, so 1 becomes "1"; the value's range is not checked here.
        params.put("is_open", String.valueOf(isOpen));
        post("/event/set", params, callBack);
    }

    // ------------------------------------------------------------------ 消息 / 云存储

    /**
     * 设备消息（告警）列表，data.items[].tdata，data.nextid 翻页
     */
    public void getDeviceMessageListWithProductkey(MessageParameter parameter, MyCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        // Fields that are null or empty are left out of the form entirely rather than sent as
        // empty values.
        putIfSet(params, "product_key", parameter.getProduct_key());
        putIfSet(params, "device_name", parameter.getDevice_name());
        putIfSet(params, "limit", parameter.getLimit());
        putIfSet(params, "is_rollover", parameter.getIs_rollover());
        putIfSet(params, "date", parameter.getDate());
        putIfSet(params, "nextid", parameter.getNextid());
        post("/message/list", params, callBack);
    }

    /**
     * 云存储视频列表，data.messages[]，data.nextid 翻页
     */
    public void getCloudStorageVideoListWithProductkey(String productKey, String deviceName, MessageListParameter parameter, MyCallBack callBack) {
        Map<String, String> params = device(productKey, deviceName);
        putIfSet(params, "date", parameter.getDate());
        putIfSet(params, "nextid", parameter.getNextid());
        post("/cloud/video/list", params, callBack);
    }

    /**
     * 消息视频的播放地址，data.url
     */
    public void getVideoURLWithMessageURLString(String messageUrl, MyCallBack callBack) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null or empty messageUrl leaves the form empty, and the request is still sent.
        putIfSet(params, "url", messageUrl);
        post("/message/video/url", params, callBack);
    }

    /**
     * 下载消息里的加密图片并解密成 Bitmap
     */
    public void getCloudImageWithMessageURLString(String url, final String secretKey, final Encrypt encrypt, final OnGetCloudImageCallback callback) {
        final okhttp3.Request request;
        try {
            // This plain GET carries no token header and skips post(), so the caller gets no
            // onLoadingBefore for it. Builder.url() throws for a malformed URL, and that error
            // goes to onFailed on the main thread instead of reaching the caller as an exception.
            request = new okhttp3.Request.Builder().url(url).get().build();
        } catch (Exception e) {
            mainHandler.post(() -> callback.onFailed(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts arrive on an OkHttp thread and are handed to
                // the main thread.
                mainHandler.post(() -> callback.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap;
                try {
                    // A non-2xx status is turned into an exception so that it takes the same
                    // onFailed path as a decryption error; a 404, for example, is reported as
                    // "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The whole body is read into memory before decryption. A wrong key, or a body
                    // whose length is not a multiple of 16 bytes, makes doFinal throw, and the
                    // error lands in onFailed.
                    byte[] data = decrypt(response.body().bytes(), secretKey, encrypt);
                    // BitmapFactory returns null instead of throwing when the bytes are not a
                    // decodable image, so onSuccess can receive null.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onFailed(e));
                    return;
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return after onFailed.
                    response.close();
                }
                // The lambda needs an effectively final variable, and bitmap is assigned inside
                // the try, so its value is copied into this local first.
                final Bitmap result = bitmap;
                mainHandler.post(() -> callback.onSuccess(result));
            }
        });
    }

    /**
     * A null encrypt returns the bytes unchanged. Otherwise the UTF-8 bytes of secretKey become
     * the AES key, so a 16-character ASCII key gives 128 bits; init rejects any key that is not
     * 16, 24 or 32 bytes long. ECB mode needs no IV.
     */
    static byte[] decrypt(byte[] data, String secretKey, Encrypt encrypt) throws Exception {
        if (encrypt != Encrypt.AES128) {
            return data;
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }

    // ------------------------------------------------------------------ 码本

    /**
     * 设备视频流的 license 与密钥表；pwds 拆成下标与密钥两个一一对应的数组
     */
    public void getLicenseCodebookWithProductkey(String productKey, String deviceName, final KeyCallBack keyCallBack) {
        // Wraps the caller's KeyCallBack in a MyCallBack. Because post() delivers every MyCallBack
        // method on the main thread, each KeyCallBack method also runs there.
        post("/device/license/codebook", device(productKey, deviceName), new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                keyCallBack.onLoadingBefore(request);
            }

            @Override
            public void onSuccess(String response) {
                KeysBean keysBean;
                try {
                    // A malformed body makes Gson throw, and the caller then gets onError with the
                    // raw response text instead of the exception.
                    keysBean = gson.fromJson(response, KeysBean.class);
                } catch (Exception e) {
                    keyCallBack.onError(response);
                    return;
                }
                // A body that parses still counts as an error unless code is 0 and both data and
                // data.license are present. A missing pwds list is allowed.
                if (keysBean == null || keysBean.getCode() != 0 || keysBean.getData() == null
                        || keysBean.getData().getLicense() == null) {
                    keyCallBack.onError(response);
                    return;
                }
                List<KeysBean.PwdBean> pwds = keysBean.getData().getPwds();
                // Builds two parallel arrays in which index i of each comes from the same pwds
                // entry. For example, pwds [{key:1,val:a},{key:5,val:b}] gives authIndex [1,5] and
                // authKey [a,b]. A missing list gives two empty arrays.
                int size = pwds == null ? 0 : pwds.size();
                int[] authIndex = new int[size];
                String[] authKey = new String[size];
                for (int i = 0; i < size; i++) {
                    authIndex[i] = pwds.get(i).getKey();
                    authKey[i] = pwds.get(i).getVal();
                }
                keyCallBack.onSuccess(keysBean, authIndex, authKey);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                keyCallBack.onFailure(request, e);
            }

            @Override
            public void onError(String error) {
                keyCallBack.onError(error);
            }
        });
    }

    // ------------------------------------------------------------------ 网络

    private static String url(String path) {
        // Each endpoint path is appended to the base URL, so "/device/status" goes to URL_BASE
        // followed by /device/status.
        return QVSNetConstant.INSTANCE.getURL_BASE() + path;
    }

    /**
     * LinkedHashMap keeps insertion order, so the form lists product_key before device_name and
     * then any fields the caller adds. A null or empty product key or device name is omitted.
     */
    private static Map<String, String> device(String productKey, String deviceName) {
        Map<String, String> params = new LinkedHashMap<>();
        putIfSet(params, "product_key", productKey);
        putIfSet(params, "device_name", deviceName);
        return params;
    }

    /**
     * Drops null and empty values, so a field the caller leaves unset is omitted instead of being
     * sent as key=.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private void post(String path, Map<String, String> params, final MyCallBack callBack) {
        // Callers receive this Request, not the OkHttp one, in onLoadingBefore and onFailure; it
        // carries the method, the full URL and the params.
        final Request request = new Request("POST", url(path), params);
        FormBody.Builder body = new FormBody.Builder();
        // FormBody URL-encodes each key and value, and the entries keep the map's order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        okhttp3.Request.Builder builder;
        try {
            // An unparseable base URL makes url() throw here; the error is reported through
            // onFailure and nothing is sent.
            builder = new okhttp3.Request.Builder().url(request.url()).post(body.build());
        } catch (Exception e) {
            failure(request, e, callBack);
            return;
        }
        // The token is read once into a local, so the null check and the header use the same value
        // even if setToken() runs at the same time.
        String current = token;
        if (current != null) {
            builder.header(HEADER_TOKEN, current);
        }
        // Posted before the call is enqueued, so onLoadingBefore runs on the main looper ahead of
        // this request's result callback, which is posted later from an OkHttp thread.
        mainHandler.post(() -> callBack.onLoadingBefore(request));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(request, e, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try {
                    // The body is read fully as text before the response is closed, and a missing
                    // body counts as empty text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    failure(request, e, callBack);
                    return;
                } finally {
                    response.close();
                }
                // Only a 2xx status leads to onSuccess. The raw body is passed whatever its code
                // field says, so errors reported inside the JSON are left to the caller.
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callBack.onSuccess(text));
                } else {
                    // A non-2xx response passes its body to onError when there is one; an empty
                    // body yields status text such as "HTTP 500".
                    final String error = text.isEmpty() ? "HTTP " + response.code() : text;
                    mainHandler.post(() -> callBack.onError(error));
                }
            }
        });
    }

    /**
     * Sends each error that happens before sending or on the network to onFailure on the main
     * thread.
     */
    private void failure(final Request request, final Exception e, final MyCallBack callBack) {
        mainHandler.post(() -> callBack.onFailure(request, e));
    }
}
