/*
 * Request body for a device online-state query, built with the two-argument constructor or with
 * the empty one plus setters; toString prints both values for logging.
 */
package com.lorranor.intelligence.entity.cloud;

/**
 * 查询设备在线状态请求体, sent as JSON.
 */
public class ThirdDeviceStateBodyEntity {

    private String sn;
    private String tp;

    /**
     * No-argument form: both fields stay null until their setters run.
     */
    public ThirdDeviceStateBodyEntity() {
    }

    public ThirdDeviceStateBodyEntity(String sn, String tp) {
        this.sn = sn;
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "ThirdDeviceStateBodyEntity{" +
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
