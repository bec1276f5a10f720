/*
 * Builds a request signature. The map entries become a sorted query-like string, followed by the
 * random string and the client id. That string is passed with MyApplication.APP_SECRET to
 * Base64Util.strToHMACSHA256TOBase64.
 */
package com.lorranor.intelligence.utils;

import android.text.TextUtils;

import com.lorranor.intelligence.MyApplication;

import java.util.Arrays;
import java.util.HashMap;

public class SortUtils {



    public static String getEncryptionSortStr(HashMap<String, String> map, String clientId, String randomStr) {
        String buffer = getSortStr(map, randomStr, clientId);
        return Base64Util.strToHMACSHA256TOBase64(MyApplication.APP_SECRET,buffer);
    }

    /**
     * Keys are sorted in natural String order, and entries whose value is null or empty are left
     * out. The extra "&" depends only on the last key, with R the random string and C the client
     * id. So {a=1,b=2} gives a=1&b=2&R&C, {a=1,b=""} gives a=1&R&C, and a null map gives &R&C.
     */
    private static String getSortStr(HashMap<String, String> map, String randomStr, String clientId) {
        boolean isNull = false;
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            Object[] keys = map.keySet().toArray();
            Arrays.sort(keys);

            for(int i = 0; i < keys.length; ++i) {
                String sdf = map.get(keys[i]);
                if (TextUtils.isEmpty(sdf)) {
                    isNull = true;
                }else {
                    isNull = false;
                    sb.append(keys[i]).append("=");
                    if (TextUtils.isEmpty(sdf)) {
                        sb.append("");
                    } else {
                        sb.append(sdf);
                    }

                    if (i != keys.length - 1) {
                        sb.append("&");
                    }
                }
            }

        }

        if (!isNull) {
            sb.append("&");
        }
        return sb.append(randomStr)
                .append("&")
                .append(clientId)
                .toString();
    }
}
