/*
 * Request body for renaming a device: the new alias and the device id, both strings, set through
 * the two-argument constructor or through setters.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 修改设备名请求体, sent as JSON.
 */
public class DeviceAliasBodyEntity {

    private String deviceAlias;
    private String deviceId;

    public DeviceAliasBodyEntity() {
    }

    /**
     * Argument order matters: alias first, then device id. Both are String, so swapped arguments
     * compile without error.
     */
    public DeviceAliasBodyEntity(String deviceAlias, String deviceId) {
        this.deviceAlias = deviceAlias;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DeviceAliasBodyEntity{" +
                "deviceAlias='" + deviceAlias + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
