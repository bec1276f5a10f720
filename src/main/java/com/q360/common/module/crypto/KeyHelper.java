/*
 * Derives a shared AES key with a device. Generate a key pair, send encodePublicKey of its public
 * half, and pass the device's base64 public key to generateShareKey. That method runs ECDH, hashes
 * the secret with MD5 and returns 32 lowercase hex characters. Each step returns null rather than
 * throwing on failure.
 */
package com.q360.common.module.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * 与设备的密钥协商：双方各生成 EC P-256 密钥对，交换公钥（X.509 编码的 base64），
 * ECDH 得到共享秘密，取其 MD5 的 32 位十六进制小写文字作为 AES 密钥（AESUtils 用它的 UTF-8 字节）
 */
public class KeyHelper {
    private KeyHelper() {
    }

    /**
     * Returns null when EC or the secp256r1 curve is unavailable; generateShareKey then returns
     * null too.
     */
    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            return null;
        }
    }

    public static String encodePublicKey(PublicKey publicKey) {
        return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Reverses encodePublicKey. It throws if the text is not base64 of an X.509 EC public key;
     * generateShareKey turns that into null.
     */
    public static PublicKey decodePublicKey(String encoded) throws Exception {
        byte[] raw = Base64.decode(encoded, Base64.NO_WRAP);
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(raw));
    }

    /**
     * 本端密钥对 + 设备公钥 -> AES 密钥文字；失败返回 null
     */
    public static String generateShareKey(KeyPair keyPair, String peerPublicKey) {
        if (keyPair == null || peerPublicKey == null) {
            return null;
        }
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(decodePublicKey(peerPublicKey), true);
            byte[] secret = agreement.generateSecret();
            // The 16-byte MD5 digest yields 32 hex characters, two per byte.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(secret);
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff maps each byte to 0..255, so for example byte -1 becomes "ff"
                // and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
