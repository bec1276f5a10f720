// Stand-in for com.qihoo.local.utils.AESUtils (the vendor's utility library, not served by any
// registry): AES with the key string's UTF-8 bytes (cut or zero-padded to 16, 24 or 32 bytes),
// ECB mode, PKCS#5 padding; text ciphers travel as Base64 without line breaks. The stand-in device
// (stubs/server) uses the same rule.
package com.qihoo.local.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtils() {
    }

    static SecretKeySpec keySpec(String key) {
        byte[] raw = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        int len = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, len), "AES");
    }

    /** Encrypts the text; returns the Base64 cipher, or null on failure. */
    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts raw cipher bytes; null on failure. */
    public static byte[] decryptByteArray(byte[] content, String key) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts a Base64 cipher; null on failure. */
    public static byte[] base64DecryptByteArray(String content, String key) {
        if (content == null) {
            return null;
        }
        try {
            return decryptByteArray(Base64.decode(content, Base64.NO_WRAP), key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
