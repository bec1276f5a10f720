/*
 * Network-configuration code from the server with its expiry; expire has no setter.
 */
package com.q360.fastconnect.api.bean;

/**
 * 服务端发的配网码
 */
public class FCResDeviceCodeInfo {
    private String code;
    private long expire;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getExpire() {
        return expire;
    }
}
