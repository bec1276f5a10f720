/*
 * Turns raw device reply bytes into a DeviceResult that holds the JSON text and an error code read
 * from it. Its only state is the mode flag, false by default, so framed input is assumed until
 * setPlainMode(true).
 */
package com.q360.common.module.parser;

import com.q360.common.module.socket.DeviceResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * 解析设备发来的一段 JSON 应答。明文模式：字节就是 JSON 文字（前面的非 JSON 字节跳过）；
 * 否则字节是一个完整的 socket 包（4 字节长度 + 6 字节包头 + JSON）。
 * 结果的 data 是 JSON 文字，errcode 取自应答（没有时为 -1）
 */
public class JsonParser {
    private boolean plainMode;

    public void setPlainMode(boolean plainMode) {
        this.plainMode = plainMode;
    }

    public DeviceResult<String> onSocketReadResponse(byte[] bytes) {
        if (bytes == null) {
            return new DeviceResult<>(-1, "");
        }
        // Skips the 10-byte frame prefix unless in plain mode; shorter input jumps to its end and
        // yields empty text.
        int start = plainMode ? 0 : Math.min(10, bytes.length);
        // Then advances to the first '{' or '['; if there is none, json is "".
        while (start < bytes.length && bytes[start] != '{' && bytes[start] != '[') {
            start++;
        }
        String json = new String(bytes, start, bytes.length - start, StandardCharsets.UTF_8).trim();
        int errcode = -1;
        try {
            JSONObject object = new JSONObject(json);
            // "errcode" wins over "errno"; a missing field, a non-object such as an array, or a
            // parse failure leaves -1 while the text is still returned.
            errcode = object.has("errcode") ? object.optInt("errcode", -1) : object.optInt("errno", -1);
        } catch (Exception ignored) {
        }
        return new DeviceResult<>(errcode, json);
    }
}
