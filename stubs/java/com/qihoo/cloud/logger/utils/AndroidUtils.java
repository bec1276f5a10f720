// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). The phone's upload id.
package com.qihoo.cloud.logger.utils;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AndroidUtils {
    private AndroidUtils() {
    }

    /** MD5 (hex) of the Android id, or "unknown". */
    public static String getDeviceM2(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = "unknown";
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return id;
        }
    }
}
