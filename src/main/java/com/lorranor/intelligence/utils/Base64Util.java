/*
 * Static helpers that convert between strings, bytes and Base64 through Android's Base64 codec,
 * plus an HMAC-SHA256 signature rendered as Base64 instead of hex.
 */
package com.lorranor.intelligence.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;

public class Base64Util {

    public static String strToHMACSHA256TOBase64(String key, String data) {
        // HMACSHA256 returns lowercase hex, so Hex.decode restores the raw 32-byte digest, which
        // encodes to 44 Base64 characters; flag 0 is DEFAULT, whose trailing newline replaceAll
        // strips.
        byte[] decode = Hex.decode(HMACSHA256.hmacSha256(key, data).getBytes());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Base64.encodeToString(decode, 0).replaceAll("\r|\n", ""));
        return stringBuilder.toString();
    }

    public static String strToBase64(String params) {
        // DEFAULT keeps line breaks in the output, unlike the signature above.
        return Base64.encodeToString(params.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    public static String base64ToStr(String base64) {
        byte[] decodeBase64 = Base64.decode(base64,Base64.DEFAULT);
        return new String(decodeBase64);
    }
    public static String encode(byte[] bytes){
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    public static byte[] decode(String base64MimeType){
        return Base64.decode(base64MimeType, Base64.DEFAULT);
    }
}
