/*
 * Holds a device's two identifying strings as a plain mutable bean; each field stays null until
 * its setter is called.
 */
package com.qihoo.qiotlink.model;

/**
 * 设备标识：product_key + device_name
 */
public class DeviceParameter {
    private String product_key;
    private String device_name;

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
