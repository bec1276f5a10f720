package com.q360.common.module.sender.bean;

/**
 * 设备返回的加密 OTA 信息（base64 的 AES 密文）
 */
public class FCResOTAEncrypt {
    public String event;
    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
