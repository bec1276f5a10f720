/*
 * Computes an HMAC-SHA256 over the UTF-8 bytes of the data with a UTF-8 key and returns it as
 * lowercase hex; for SHA-256 that is 32 bytes, or 64 characters.
 */
package com.lorranor.intelligence.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256 {
    public static String hmacSha256(String key, String data) {
        return hmacSha(key, data, "HmacSHA256");
    }

    private static String hmacSha(String key, String data, String algorithm) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), algorithm);
            Mac instance = Mac.getInstance(algorithm);
            instance.init(secretKeySpec);
            byte[] doFinal = instance.doFinal(data.getBytes("UTF-8"));
            // lowercase hex digits '0'-'9', 'a'-'f'
            byte[] hexDigits = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
            byte[] hexChars = new byte[(doFinal.length * 2)];
            for (int i = 0; i < doFinal.length; i++) {
                // Masking with 255 undoes sign extension, so byte -1 becomes 255 and prints as ff
                // instead of producing an out-of-range index.
                int value = doFinal[i] & 255;
                int index = i * 2;
                hexChars[index] = hexDigits[value >>> 4];
                hexChars[index + 1] = hexDigits[value & 15];
            }
            return new String(hexChars);
        } catch (Exception e) {
            // Checked exceptions such as an unsupported algorithm or an invalid key surface
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
