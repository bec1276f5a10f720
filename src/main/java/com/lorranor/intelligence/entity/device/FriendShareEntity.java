/*
 * Reply listing the devices this account has shared with one friend: code, msg and reqId plus a
 * list of DataDTO entries. Each entry carries two different ids, the share record id and the
 * device id, plus the device's name, alias and share level. Code that cancels a share must pass
 * id, while code that identifies the device must use deviceId. Both are Long, so mixing them up
 * does not fail to compile.
 */
package com.lorranor.intelligence.entity.device;

import java.util.List;

/**
 * 分享给某个好友的设备列表返回。
 */
public class FriendShareEntity {

    private Integer code;
    /**
     * Null when the reply has no data array and possibly empty, so check both before indexing.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "FriendShareEntity{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public static class DataDTO {

        /**
         * The share record id, used to cancel the share.
         */
        private Long id;
        /**
         * Identifies the device itself, not the share, so don't use it where the share id is
         * needed.
         */
        private Long deviceId;
        private String deviceName;
        /**
         * The alias and deviceName can differ, and either may be null.
         */
        private String deviceAlias;
        /**
         * Kept as the raw string from the server; this class does not check its value.
         */
        private String shareLevel;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "id=" + id +
                    ", deviceId=" + deviceId +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceAlias='" + deviceAlias + '\'' +
                    ", shareLevel='" + shareLevel + '\'' +
                    '}';
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Long deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceAlias() {
            return deviceAlias;
        }

        public void setDeviceAlias(String deviceAlias) {
            this.deviceAlias = deviceAlias;
        }

        public String getShareLevel() {
            return shareLevel;
        }

        public void setShareLevel(String shareLevel) {
            this.shareLevel = shareLevel;
        }
    }
}
