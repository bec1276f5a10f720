/*
 * Lists the provisioning methods, each paired with the number that identifies it in the product
 * configuration.
 */
package com.q360.common.module.api;

/**
 * 配网方式；mode 是产品配置 extra.wifi_config.method 里的编号
 */
public enum SupportMode {
    BLE(1),
    AP(2),
    BLE_AP(3),
    QR_CODE_RECEIVE(4),
    SOUND_RECEIVE(5),
    SOUND_SEND(6);

    private final int mode;

    SupportMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
