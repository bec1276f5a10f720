package com.lorranor.intelligence.entity.other;

/**
 * One entry of the message filters: a device (product key and device name) or an event type, with
 * its label and whether it is selected.
 */
public class MesTypeEntity {

    private String productKey;
    private String deviceName;
    private String name;
    /**
     * The event type of a type-filter entry; empty for a device entry.
     */
    private String type;
    private boolean check;

    public MesTypeEntity(String productKey, String deviceName, String name, String type, boolean check) {
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.name = name;
        this.type = type;
        this.check = check;
    }

    @Override
    public String toString() {
        return "MesTypeEntity{" +
                "productKey='" + productKey + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", check=" + check +
                '}';
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
