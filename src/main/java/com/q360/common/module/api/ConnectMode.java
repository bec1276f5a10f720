/*
 * Lists the ways a device connects to the network, each paired with the text used to match the
 * product configuration value.
 */
package com.q360.common.module.api;

/**
 * 设备联网方式；desc 是产品配置里 connect_method 的取值
 */
public enum ConnectMode {
    Ble("ble"),
    WiFi("wifi"),
    Ethernet("ethernet"),
    WiFi_Ethernet("wifi_ethernet"),
    MobileNetwork("mobile_network");

    private final String desc;

    ConnectMode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
