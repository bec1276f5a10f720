/*
 * Holds a device id and a friend id as a plain mutable pair with getters, setters and a toString.
 * Neither the constructors nor the setters check their input, so either id may be null or empty.
 */
package com.lorranor.intelligence.entity.device;

public class ShareBodyEntity {

    private String deviceId;
    private String friendId;

    @Override
    public String toString() {
        return "ShareBodyEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", friendId='" + friendId + '\'' +
                '}';
    }

    public ShareBodyEntity() {
    }

    /**
     * Assigns both ids as given, while the no-argument constructor leaves both null until the
     * setters run.
     */
    public ShareBodyEntity(String deviceId, String friendId) {
        this.deviceId = deviceId;
        this.friendId = friendId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
}
