/*
 * Holds one token string as a request body. The no-argument constructor leaves it null for a later
 * setToken, while the other constructor sets it at once.
 */
package com.lorranor.intelligence.entity.device;

/**
 * description: 扫码接受分享
 */
public class QrCodeShareBodyEntity {

    private String token;

    public QrCodeShareBodyEntity() {
    }

    public QrCodeShareBodyEntity(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "QrCodeShareBodyEntity{" +
                "token='" + token + '\'' +
                '}';
    }
}
