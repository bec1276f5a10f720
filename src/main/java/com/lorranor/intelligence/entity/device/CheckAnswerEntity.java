/*
 * Reply to the network-setup result query: code, msg and reqId plus a nested DataDTO that wraps
 * one DeviceVoDTO describing the device. The nested classes are Serializable so DataDTO can be put
 * into an Intent extra. The outer reply class is not Serializable and stays where it was parsed.
 * Data is null until the device has reported, so callers must check getData() before calling
 * getDeviceVo().
 */
package com.lorranor.intelligence.entity.device;

import java.io.Serializable;

/**
 * 配网结果查询返回。data is filled once the device has reported the bind token.
 */
public class CheckAnswerEntity {

    private Integer code;
    /**
     * Test for null before reading getDeviceVo(); it is also absent on any reply without a data
     * object.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "CheckAnswerEntity{" +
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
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

    /**
     * Serializable: passed to BindActivity as the "line" extra.
     */
    public static class DataDTO implements Serializable {

        /**
         * DeviceVoDTO implements Serializable as well, since Java serialization of DataDTO would
         * otherwise fail with NotSerializableException on this field.
         */
        private DeviceVoDTO deviceVo;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "deviceVo=" + deviceVo +
                    '}';
        }

        public DeviceVoDTO getDeviceVo() {
            return deviceVo;
        }

        public void setDeviceVo(DeviceVoDTO deviceVo) {
            this.deviceVo = deviceVo;
        }

        /**
         * Static nested, so it holds no reference to an outer instance and serializes with just
         * its five fields, all of them Long or String.
         */
        public static class DeviceVoDTO implements Serializable {

            /**
             * Long wrapper; null when the reply omits id.
             */
            private Long id;
            private String name;
            private String sn;
            private String tpCode;
            private String iconUrl;

            @Override
            public String toString() {
                return "DeviceVoDTO{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", sn='" + sn + '\'' +
                        ", tpCode='" + tpCode + '\'' +
                        ", iconUrl='" + iconUrl + '\'' +
                        '}';
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getTpCode() {
                return tpCode;
            }

            public void setTpCode(String tpCode) {
                this.tpCode = tpCode;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }
}
