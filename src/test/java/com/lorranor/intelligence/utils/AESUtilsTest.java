/*
 * Checks AESUtils.decryptData against ciphertext that the test builds with the JDK's own
 * AES/ECB/PKCS5Padding cipher, so the expected plaintext follows from the standard algorithm
 * alone. One test decrypts with the matching key and reads both JSON fields back. The other
 * decrypts with a different 16-byte key and expects the decryption or the JSON parse to throw.
 */
package com.lorranor.intelligence.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** thirdCloudInfo as the backend sends it: Base64 of AES/ECB/PKCS5 over the JSON, 16-byte key. */
@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {

    private static String encrypt(String key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The UTF-8 bytes of the key string serve directly as the AES key, and 16 ASCII characters
        // give 16 bytes, which is AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void decryptsTheDeviceIdentityTheServerSends() throws Exception {
        String info = encrypt("AES_KEY_16_BYTES", "{\"thirdCloudProductKey\":\"pk01\",\"thirdCloudDeviceName\":\"dn01\"}");

        // decryptData returns the JSON text, and parsing it proves that the whole plaintext came
        // back intact.
        JSONObject json = new JSONObject(new AESUtils("AES_KEY_16_BYTES").decryptData(info));

        assertEquals("pk01", json.getString("thirdCloudProductKey"));
        assertEquals("dn01", json.getString("thirdCloudDeviceName"));
    }

    @Test
    public void aWrongKeyFails() throws Exception {
        String info = encrypt("AES_KEY_16_BYTES", "{\"thirdCloudProductKey\":\"pk01\",\"thirdCloudDeviceName\":\"dn01\"}");

        // With the other key, either the padding check or the JSON parse of the garbled bytes
        // fails, and the assertion accepts an Exception from either step.
        assertThrows(Exception.class, () -> new JSONObject(new AESUtils("REPLACE_WITH_KEY").decryptData(info)));
    }
}
