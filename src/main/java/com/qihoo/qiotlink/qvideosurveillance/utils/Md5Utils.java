/*
 * Hashes text with MD5 and renders the 16-byte digest as hex.
 */
package com.qihoo.qiotlink.qvideosurveillance.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * UTF-8 字符串的 MD5，32 位小写十六进制
     */
    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff widens the byte to an int in 0..255, so -1 becomes 255 and prints as
                // ff; %02x pads, so 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected; the exception is
            // rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
