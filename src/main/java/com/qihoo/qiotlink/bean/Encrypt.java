package com.qihoo.qiotlink.bean;

/**
 * 云端图片的加密方式
 */
public enum Encrypt {
    /**
     * AES-128（ECB/PKCS5Padding），密钥为消息里的 secretkey
     */
    AES128
}
