/*
 * Models a response envelope whose data field is a list of device records. code, msg and reqId sit
 * at the top, and each list element is a DataDTO made of String, Integer and Long fields. The
 * envelope and DataDTO both implement Serializable, and they only store and return what they are
 * given; nothing is derived or validated. toString at each level joins the fields into one line,
 * and the list prints through each element's own toString.
 */
package com.lorranor.intelligence.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * description: 我分享的设备
 */
public class DeviceShareEntity implements Serializable {

    /**
     * The envelope's code is an Integer, while DataDTO has its own field named code typed as
     * String. They are separate fields and are never converted into each other.
     */
    private Integer code;
    /**
     * May be null, empty or filled. toString prints an unset list as data=null and an empty one as
     * data=[], so the two states remain distinguishable.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    /**
     * Strings are wrapped in single quotes, while numbers and the list are not. A null msg
     * therefore prints as msg='null', which looks the same as the four-character text null. The
     * list uses the JDK's List format, so two elements show as data=[DataDTO{...}, DataDTO{...}].
     */
    @Override
    public String toString() {
        return "DeviceShareEntity{" +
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

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * envelope.
     */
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
    /**
     * Each element is Serializable on its own. No serialVersionUID is declared at either level, so
     * the JVM derives one from the class shape. Adding or removing fields changes that value, and
     * bytes written under the earlier shape then fail to deserialize.
     */
    public static class DataDTO implements Serializable{
        /**
         * The state and time values are kept as raw strings, so any parsing of times or comparison
         * of states happens outside this class.
         */
        private String activationState;
        private String activationStateTime;
        private String code;
        /**
         * currentShareCount and shareMaxNum are not linked here. No check keeps the first at or
         * below the second, and either can be null.
         */
        private Integer currentShareCount;
        private String deviceAlias;
        private String iconUrl;
        /**
         * id is a Long, so values beyond the int range fit, but unboxing a null id into a long
         * throws NullPointerException.
         */
        private Long id;
        private String mac;
        private String name;
        private String onlineState;
        private String onlineStateTime;
        /**
         * orgId and typeId are boxed Integers like the counts, so each reads back as null until
         * set.
         */
        private Integer orgId;
        private String powerSet;
        private String productId;
        private String secretKey;
        private Integer shareMaxNum;
        private String sn;
        private String tpCode;
        private Integer typeId;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "activationState='" + activationState + '\'' +
                    ", activationStateTime='" + activationStateTime + '\'' +
                    ", code='" + code + '\'' +
                    ", currentShareCount=" + currentShareCount +
                    ", deviceAlias='" + deviceAlias + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", id=" + id +
                    ", mac='" + mac + '\'' +
                    ", name='" + name + '\'' +
                    ", onlineState='" + onlineState + '\'' +
                    ", onlineStateTime='" + onlineStateTime + '\'' +
                    ", orgId=" + orgId +
                    ", powerSet='" + powerSet + '\'' +
                    ", productId='" + productId + '\'' +
                    ", secretKey='" + secretKey + '\'' +
                    ", shareMaxNum=" + shareMaxNum +
                    ", sn='" + sn + '\'' +
                    ", tpCode='" + tpCode + '\'' +
                    ", typeId=" + typeId +
                    '}';
        }

        public String getActivationState() {
            return activationState;
        }

        public void setActivationState(String activationState) {
            this.activationState = activationState;
        }

        public String getActivationStateTime() {
            return activationStateTime;
        }

        public void setActivationStateTime(String activationStateTime) {
            this.activationStateTime = activationStateTime;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Integer getCurrentShareCount() {
            return currentShareCount;
        }

        public void setCurrentShareCount(Integer currentShareCount) {
            this.currentShareCount = currentShareCount;
        }

        public String getDeviceAlias() {
            return deviceAlias;
        }

        public void setDeviceAlias(String deviceAlias) {
            this.deviceAlias = deviceAlias;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOnlineState() {
            return onlineState;
        }

        public void setOnlineState(String onlineState) {
            this.onlineState = onlineState;
        }

        public String getOnlineStateTime() {
            return onlineStateTime;
        }

        public void setOnlineStateTime(String onlineStateTime) {
            this.onlineStateTime = onlineStateTime;
        }

        public Integer getOrgId() {
            return orgId;
        }

        public void setOrgId(Integer orgId) {
            this.orgId = orgId;
        }

        public String getPowerSet() {
            return powerSet;
        }

        public void setPowerSet(String powerSet) {
            this.powerSet = powerSet;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public Integer getShareMaxNum() {
            return shareMaxNum;
        }

        public void setShareMaxNum(Integer shareMaxNum) {
            this.shareMaxNum = shareMaxNum;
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

        public Integer getTypeId() {
            return typeId;
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }
    }
}
