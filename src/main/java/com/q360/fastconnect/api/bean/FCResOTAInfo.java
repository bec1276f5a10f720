/*
 * OTA reply from a device: status code, package length in bytes and the groups to send. Fields
 * keep the reply's key names.
 */
package com.q360.fastconnect.api.bean;

import java.util.List;

/**
 * 设备的 OTA 信息：status 0 升级，2 忙，3 无需升级；package_length 每包字节数；group 要传的分组
 */
public class FCResOTAInfo {
    private int status;
    private int package_length;
    private List<String> group;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPackage_length() {
        return package_length;
    }

    public void setPackage_length(int package_length) {
        this.package_length = package_length;
    }

    public List<String> getGroup() {
        return group;
    }

    public void setGroup(List<String> group) {
        this.group = group;
    }
}
