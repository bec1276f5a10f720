/*
 * Request body carrying sn and tp for the unbind call. It has the same two fields and constructors
 * as the scan request body.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 解绑设备请求体, sent as JSON.
 */
public class UnBindBodyEntity {

    private String sn;
    private String tp;

    public UnBindBodyEntity() {
    }

    /**
     * Copies both arguments unchanged; either may be null.
     */
    public UnBindBodyEntity(String sn, String tp) {
        this.sn = sn;
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "UnBindBodyEntity{" +
                "sn='" + sn + '\'' +
                ", tp='" + tp + '\'' +
                '}';
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }
}
