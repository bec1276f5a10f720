/*
 * Carries a set of settings and status values that Gson maps from JSON, binding each PascalCase
 * JSON key to a camelCase field through @SerializedName. All fields are boxed Boolean, Integer or
 * String, so a key missing from the JSON leaves its field null rather than false or zero. Each
 * field has a plain getter and setter with no checks or conversion, so values pass through exactly
 * as parsed.
 */
package com.lorranor.intelligence.entity.other;

import com.google.gson.annotations.SerializedName;

public class ResultEntity {

    /**
     * Gson matches the key in the annotation, not the Java field name, so renaming a field keeps
     * the mapping, while editing the annotation string changes which JSON key is read.
     */
    @SerializedName("AiFace")
    private Boolean aiFace;
    /**
     * Mode, level and sensitivity values stay raw Integers, and nothing here checks their range or
     * meaning, so any number in the JSON is stored.
     */
    @SerializedName("CoverMode")
    private Integer coverMode;
    @SerializedName("ClarityMode")
    private Integer clarityMode;
    @SerializedName("Flip")
    private Integer flip;
    /**
     * DetectionSwitch is an Integer while MotionDetectSwitch and SoundDetectSwitch are Booleans,
     * and a JSON value of the other kind makes Gson throw JsonSyntaxException for the whole parse.
     */
    @SerializedName("DetectionSwitch")
    private Integer detectionSwitch;
    @SerializedName("DetectSensitivity")
    private Integer detectSensitivity;
    /**
     * With Gson's default settings, any field still null is left out when this object is written
     * back to JSON.
     */
    @SerializedName("DeviceOwner")
    private String deviceOwner;
    @SerializedName("NightVision")
    private Integer nightVision;
    @SerializedName("FirmwareVersion")
    private String firmwareVersion;
    @SerializedName("AudioDetectSens")
    private Integer audioDetectSens;
    @SerializedName("Indicator")
    private Boolean indicator;
    @SerializedName("SoundDetectSwitch")
    private Boolean soundDetectSwitch;
    @SerializedName("Feature")
    private String feature;
    @SerializedName("WideDynamicRange")
    private Integer wideDynamicRange;
    @SerializedName("Outline")
    private Integer outline;
    /**
     * The area is kept as one raw string, and nothing in this class parses it.
     */
    @SerializedName("FaceDetectArea")
    private String faceDetectArea;
    @SerializedName("DeviceVolume")
    private Integer deviceVolume;
    /**
     * Serial number and firmware version are strings, so leading zeros and letters are kept as
     * sent.
     */
    @SerializedName("SerialNumber")
    private String serialNumber;
    @SerializedName("DeviceModel")
    private String deviceModel;
    @SerializedName("DeviceName")
    private String deviceName;
    /**
     * The key IP fills the field ip, whose accessors are getIP and setIP. Gson reads fields
     * directly, so accessor names have no effect on the JSON.
     */
    @SerializedName("IP")
    private String ip;
    @SerializedName("DeviceUserInfo")
    private String deviceUserInfo;
    @SerializedName("HumanDetectSensitivity")
    private Integer humanDetectSensitivity;
    @SerializedName("SdState")
    private Integer sdState;
    @SerializedName("PreviewAudio")
    private Integer previewAudio;
    @SerializedName("MotionDetectSwitch")
    private Boolean motionDetectSwitch;
    @SerializedName("MotionDetectArea")
    private String motionDetectArea;
    /**
     * Java does not allow a field named switch, so the key Switch is bound to switchStatus
     * instead.
     */
    @SerializedName("Switch")
    private Boolean switchStatus;
    @SerializedName("PTZ")
    private Integer ptz;

    /**
     * Getters return the boxed value, which is null when the key was absent, and assigning that to
     * a boolean or int unboxes it and throws NullPointerException.
     */
    public Boolean getAiFace() {
        return aiFace;
    }

    public void setAiFace(Boolean aiFace) {
        this.aiFace = aiFace;
    }

    public Integer getCoverMode() {
        return coverMode;
    }

    public void setCoverMode(Integer coverMode) {
        this.coverMode = coverMode;
    }

    public Integer getClarityMode() {
        return clarityMode;
    }

    public void setClarityMode(Integer clarityMode) {
        this.clarityMode = clarityMode;
    }

    public Integer getFlip() {
        return flip;
    }

    public void setFlip(Integer flip) {
        this.flip = flip;
    }

    public Integer getDetectionSwitch() {
        return detectionSwitch;
    }

    public void setDetectionSwitch(Integer detectionSwitch) {
        this.detectionSwitch = detectionSwitch;
    }

    public Integer getDetectSensitivity() {
        return detectSensitivity;
    }

    public void setDetectSensitivity(Integer detectSensitivity) {
        this.detectSensitivity = detectSensitivity;
    }

    public String getDeviceOwner() {
        return deviceOwner;
    }

    public void setDeviceOwner(String deviceOwner) {
        this.deviceOwner = deviceOwner;
    }

    public Integer getNightVision() {
        return nightVision;
    }

    public void setNightVision(Integer nightVision) {
        this.nightVision = nightVision;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Integer getAudioDetectSens() {
        return audioDetectSens;
    }

    public void setAudioDetectSens(Integer audioDetectSens) {
        this.audioDetectSens = audioDetectSens;
    }

    public Boolean getIndicator() {
        return indicator;
    }

    public void setIndicator(Boolean indicator) {
        this.indicator = indicator;
    }

    public Boolean getSoundDetectSwitch() {
        return soundDetectSwitch;
    }

    public void setSoundDetectSwitch(Boolean soundDetectSwitch) {
        this.soundDetectSwitch = soundDetectSwitch;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public Integer getWideDynamicRange() {
        return wideDynamicRange;
    }

    public void setWideDynamicRange(Integer wideDynamicRange) {
        this.wideDynamicRange = wideDynamicRange;
    }

    public Integer getOutline() {
        return outline;
    }

    public void setOutline(Integer outline) {
        this.outline = outline;
    }

    public String getFaceDetectArea() {
        return faceDetectArea;
    }

    public void setFaceDetectArea(String faceDetectArea) {
        this.faceDetectArea = faceDetectArea;
    }

    public Integer getDeviceVolume() {
        return deviceVolume;
    }

    public void setDeviceVolume(Integer deviceVolume) {
        this.deviceVolume = deviceVolume;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }

    public String getDeviceUserInfo() {
        return deviceUserInfo;
    }

    public void setDeviceUserInfo(String deviceUserInfo) {
        this.deviceUserInfo = deviceUserInfo;
    }

    public Integer getHumanDetectSensitivity() {
        return humanDetectSensitivity;
    }

    public void setHumanDetectSensitivity(Integer humanDetectSensitivity) {
        this.humanDetectSensitivity = humanDetectSensitivity;
    }

    public Integer getSdState() {
        return sdState;
    }

    public void setSdState(Integer sdState) {
        this.sdState = sdState;
    }

    public Integer getPreviewAudio() {
        return previewAudio;
    }

    public void setPreviewAudio(Integer previewAudio) {
        this.previewAudio = previewAudio;
    }

    public Boolean getMotionDetectSwitch() {
        return motionDetectSwitch;
    }

    public void setMotionDetectSwitch(Boolean motionDetectSwitch) {
        this.motionDetectSwitch = motionDetectSwitch;
    }

    public String getMotionDetectArea() {
        return motionDetectArea;
    }

    public void setMotionDetectArea(String motionDetectArea) {
        this.motionDetectArea = motionDetectArea;
    }

    /**
     * The accessors are named SwitchX, but they read and write switchStatus, which is keyed Switch
     * in JSON.
     */
    public Boolean getSwitchX() {
        return switchStatus;
    }

    public void setSwitchX(Boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * The key PTZ maps to the lowercase field ptz, and its accessors keep the uppercase spelling.
     */
    public Integer getPTZ() {
        return ptz;
    }

    public void setPTZ(Integer ptz) {
        this.ptz = ptz;
    }
}
