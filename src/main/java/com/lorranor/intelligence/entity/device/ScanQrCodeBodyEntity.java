/*
 * Request body carrying sn and tp for the scan call. It can be filled through the no-argument
 * constructor plus setters, or through the two-argument constructor.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 扫描设备二维码请求体, sent as JSON.
 */
public class ScanQrCodeBodyEntity {

    private String sn;
    private String tp;

    public ScanQrCodeBodyEntity() {
    }

    /**
     * Stores both values as given; passing null leaves that field null.
     */
    public ScanQrCodeBodyEntity(String sn, String tp) {
        this.sn = sn;
        this.tp = tp;
    }

    @Override
    public String toString() {
        return "ScanQrCodeBodyEntity{" +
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
