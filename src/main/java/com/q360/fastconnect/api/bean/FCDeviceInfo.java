/*
 * Device details from a get_dev_info reply. Fields have no setters and keep the reply's key names.
 */
package com.q360.fastconnect.api.bean;

/**
 * 设备信息（get_dev_info 的应答 data）
 */
public class FCDeviceInfo {
    private String dn;
    private String pk;
    private String fc_ver;
    private String fw_ver;
    private int ble_len;

    public String getDn() {
        return dn;
    }

    public String getPk() {
        return pk;
    }

    public String getFc_ver() {
        return fc_ver;
    }

    public String getFw_ver() {
        return fw_ver;
    }

    /**
     * 设备一次能收的蓝牙包长，0 表示默认 20
     */
    public int getBle_len() {
        // Returned as stored; mapping 0 to the default is up to the caller.
        return ble_len;
    }
}
