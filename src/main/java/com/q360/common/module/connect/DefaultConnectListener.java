/*
 * Turns raw device replies into results for the requests waiting on them. Both binary data,
 * decoded as UTF-8, and text go through the static dispatch. dispatch reads the error code and
 * event, converts the event to a registry key and, for a few keys, to a typed result, then calls
 * the matching task's callback.
 */
package com.q360.common.module.connect;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.bean.FCResNetLog;
import com.q360.common.module.sender.bean.FCResOTAEncrypt;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.common.module.socket.TaskInfo;
import com.q360.common.module.socket.TaskRegistry;

import java.nio.charset.StandardCharsets;

/**
 * 把设备应答交给等待它的请求（TaskRegistry 里登记的任务）。
 * 应答是 JSON：{"errcode":0,"errmsg":"","data":{"event":"&lt;请求的 key&gt;", ...}}；
 * event 是数字时按整数 key 找；没有 event 的应答不交给任何请求。
 * 交给回调的 DeviceResult.data：key 205 为 FCResNetLog（分段日志，last 为 1 前任务一直保留），
 * 207 为 FCResOTAEncrypt，3（OTA 状态）为 Byte（data.status），其余为应答的 JSON 文字。
 */
public class DefaultConnectListener implements ConnectListener, DeviceResultCallback {
    /**
     * Stored by setUseByteSend; dispatch does not read it.
     */
    private boolean useByteSend;

    @Override
    public void setUseByteSend(boolean useByteSend) {
        this.useByteSend = useByteSend;
    }

    @Override
    public void onReceiveData(byte[] data) {
        if (data != null) {
            dispatch(new String(data, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onTextReceived(String text) {
        dispatch(text);
    }

    /**
     * 作为热点切换的回调时只记日志
     */
    @Override
    public void onResult(DeviceResult result) {
        LogPrinter.d("DefaultConnectListener", "hotspot result " + result);
    }

    public static void dispatch(String json) {
        JsonObject reply;
        // Text that is not JSON is logged and dropped; valid JSON that is not an object is dropped
        // without a log line.
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return;
            }
            reply = element.getAsJsonObject();
        } catch (RuntimeException e) {
            LogPrinter.e("DefaultConnectListener", "not json: " + json);
            return;
        }
        // The code comes from "errcode", else "errno", else defaults to 0, which counts as
        // success.
        int errcode = reply.has("errcode") ? reply.get("errcode").getAsInt()
                : reply.has("errno") ? reply.get("errno").getAsInt() : 0;
        JsonObject data = reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        String event = null;
        // data.event takes precedence over a top-level event.
        if (data != null && data.has("event")) {
            event = data.get("event").getAsString();
        } else if (reply.has("event")) {
            event = reply.get("event").getAsString();
        }
        if (event == null) {
            LogPrinter.e("DefaultConnectListener", "reply without event: " + json);
            return;
        }
        TaskRegistry registry = TaskRegistry.getInstance();
        // Only all-digit text, with an optional leading minus, becomes an Integer key. For example
        // "205" becomes 205 and "-3" becomes -3, while "a1" stays a String. The key's type must
        // match the one used at registration.
        Object key = event.matches("-?\\d+") ? (Object) Integer.valueOf(event) : event;
        Object value = json;
        boolean keep = false;
        // A network log arrives in segments. While last is not 1 the task stays registered, so
        // later segments reach the same callback. The segment with last equal to 1, or one that
        // fails to parse, unregisters it.
        if (Integer.valueOf(205).equals(key) && data != null) {
            FCResNetLog log = GsonHelper.getInstance().fromJson(data.toString(), FCResNetLog.class);
            value = log;
            keep = log != null && log.getLast() != 1;
        } else if (Integer.valueOf(207).equals(key) && data != null) {
            value = GsonHelper.getInstance().fromJson(data.toString(), FCResOTAEncrypt.class);
        } else if (Integer.valueOf(3).equals(key)) {
            // Yields null when the reply has no data.status, so the callback must handle a null
            // Byte.
            value = data != null && data.has("status") ? Byte.valueOf(data.get("status").getAsByte()) : null;
        }
        // Every reply except a non-final log segment removes the task, so a second reply under the
        // same key finds nothing and is ignored.
        TaskInfo task = keep ? registry.getTask(key) : registry.unregister(key);
        if (task != null && task.callback != null) {
            task.callback.onResult(new DeviceResult<>(errcode, value));
        }
    }
}
