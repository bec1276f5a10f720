/*
 * Builds the JSON body of an upgrade-preparation request from a device id, a target version and an
 * upgrade channel code. The body is filled either all at once through the three-argument
 * constructor or field by field through the empty constructor and setters.
 */
package com.lorranor.intelligence.entity.upgrade;

/**
 * 设备升级准备请求体, sent as JSON.
 */
public class DeviceReadyBodyEntity {

    private String deviceId;
    private String targetVersion;
    private String upChannelCode;

    /**
     * Leaves every field null, so a body sent without calling the setters carries no values.
     */
    public DeviceReadyBodyEntity() {
    }

    /**
     * Argument order matters: all three are Strings, so swapping them compiles but sends wrong
     * values.
     */
    public DeviceReadyBodyEntity(String deviceId, String targetVersion, String upChannelCode) {
        this.deviceId = deviceId;
        this.targetVersion = targetVersion;
        this.upChannelCode = upChannelCode;
    }

    @Override
    public String toString() {
        return "DeviceReadyBodyEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", targetVersion='" + targetVersion + '\'' +
                ", upChannelCode='" + upChannelCode + '\'' +
                '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public String getUpChannelCode() {
        return upChannelCode;
    }

    public void setUpChannelCode(String upChannelCode) {
        this.upChannelCode = upChannelCode;
    }
}
