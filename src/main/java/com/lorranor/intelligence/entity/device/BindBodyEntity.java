/*
 * Request body for binding a device, holding two strings set by the constructor or by setters;
 * toString prints both for logging.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 绑定设备请求体, sent as JSON: the device serial number and its type code.
 */
public class BindBodyEntity {

    private String sn;
    private String tp;

    /**
     * Leaves both fields null, so fill them with the setters before sending.
     */
    public BindBodyEntity() {
    }

    public BindBodyEntity(String sn, String tp) {
        this.sn = sn;
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "BindBodyEntity{" +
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
