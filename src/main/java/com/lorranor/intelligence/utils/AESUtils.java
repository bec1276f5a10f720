package com.lorranor.intelligence.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: AES解密设备列表里的thirdCloudInfo
 * The server sends Base64( AES/ECB/PKCS5Padding( UTF-8 JSON ) ), keyed with the UTF-8 bytes of the
 * key string (16 bytes = AES-128). The plain text is JSON holding thirdCloudProductKey and
 * thirdCloudDeviceName.
 **/
public class AESUtils {

    /** 设备列表 thirdCloudInfo 的密钥（HomeFragment、DeviceAdapter 共用） */
    public static final String KEY = "AES_KEY_16_BYTES";

    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private final String key;

    public AESUtils(String key) {
        this.key = key;
    }

    /**
     * Throws when the text is not Base64, the key has the wrong length or the padding does not
     * match (a wrong key); callers skip the record then.
     */
    public String decryptData(String data) throws Exception {
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }
}
