/*
 * Stand-in device side of the SDK's key exchange (the camera firmware, which can't be had): an EC P-256
 * key pair per session, public keys as base64 X.509, ECDH, the MD5 hex of the secret as the AES key, and
 * AES/ECB/PKCS5 with that key's UTF-8 bytes (as com.q360.common.module.crypto.KeyHelper and
 * com.qihoo.local.utils.AESUtils do on the phone).
 */
package stubs.fastconnect;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

class DeviceCrypto {
    private final KeyPair keyPair;
    private String sharedKey;

    DeviceCrypto() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String publicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** Takes the phone's public key; returns the shared AES key text. */
    String agree(String phonePublicKey) throws Exception {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(keyPair.getPrivate());
        ka.doPhase(KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(phonePublicKey))), true);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(ka.generateSecret());
        StringBuilder sb = new StringBuilder();
        for (byte b : md5) {
            sb.append(String.format("%02x", b & 0xff));
        }
        sharedKey = sb.toString();
        return sharedKey;
    }

    String sharedKey() {
        return sharedKey;
    }

    private static SecretKeySpec spec(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        int len = raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32;
        return new SecretKeySpec(Arrays.copyOf(raw, len), "AES");
    }

    String decrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, spec(sharedKey));
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    String encrypt(byte[] plain) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, spec(sharedKey));
        return Base64.getEncoder().encodeToString(c.doFinal(plain));
    }
}
