/*
 * Recomputes the signature with the JDK's HmacSHA256 and compares it with the result of
 * SortUtils.getEncryptionSortStr. Each assertion spells out the signed text by hand: the key=value
 * pairs in key order joined by &, then & and the third argument, then & and the second. The second
 * test switches the app secret and restores it in a finally block, so the other secret does not
 * carry over into later tests.
 */
package com.lorranor.intelligence.utils;

import static org.junit.Assert.assertEquals;

import com.lorranor.intelligence.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The X-Ca-Signature rule: sorted non-empty params, then nonce and client id, HMAC-SHA256 in Base64. */
@RunWith(RobolectricTestRunner.class)
public class SortUtilsTest {

    private static String expected(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void signsSortedParamsWithNonceAndClientId() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", "13800000000");
        map.put("password", "secret");
        // A HashMap has no fixed order, so listing password before username in the expected text
        // checks that the method sorts the keys itself.
        String sign = SortUtils.getEncryptionSortStr(map, "Pc-Mac", "0123456789");
        assertEquals(expected(MyApplication.APP_SECRET, "password=secret&username=13800000000&0123456789&Pc-Mac"), sign);
    }

    @Test
    public void emptyValuesAndEnvironmentSecretChangeTheSignedText() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", "");
        // Selects a secret by environment name; from here on, signatures are expected to match
        // app_secret_cs rather than APP_SECRET.
        MyApplication.setAppSecret("cs");
        try {
            // b has an empty value and is dropped entirely, with no b= pair, so the text is a=1
            // followed by &R&C.
            assertEquals(expected(MyApplication.app_secret_cs, "a=1&R&C"), SortUtils.getEncryptionSortStr(map, "C", "R"));
            // A null map still leaves the leading & before the nonce, which gives &R&C rather than
            // R&C.
            assertEquals(expected(MyApplication.app_secret_cs, "&R&C"), SortUtils.getEncryptionSortStr(null, "C", "R"));
        } finally {
            // This runs even when an assertion fails, so the default secret is always restored.
            MyApplication.setAppSecret("zs");
        }
    }
}
