/*
 * Reply to a paged device-list query: code, msg and reqId wrap a DataDTO holding the current page
 * of RecordsDTO entries and the account's total count. Each RecordsDTO mirrors one bound device as
 * the server sends it. It also has two fields the app fills itself after decrypting
 * thirdCloudInfo, so those two stay null until that step has run. RecordsDTO is Serializable so
 * one record can be passed between screens; the outer classes are not.
 */
package com.lorranor.intelligence.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * 设备分页返回。
 */
public class DevicePageEntity {

    private Integer code;
    /**
     * Null when the reply has no data object, so check it before reading records or total.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "DevicePageEntity{" +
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

    public static class DataDTO {

        /**
         * Holds only one page of devices, so its size can be smaller than total; it is null or
         * empty when the page holds none.
         */
        private List<RecordsDTO> records;
        /**
         * All devices of the account; kept in MyApplication.setDeviceNum.
         */
        private Integer total;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "records=" + records +
                    ", total=" + total +
                    '}';
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        /**
         * An Integer, null if omitted, so unboxing it into a device count needs a null check.
         */
        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * One bound device. Serializable: it travels as the "deviceInfo"/"detail"/"data" extra to
         * the live and settings screens.
         */
        public static class RecordsDTO implements Serializable {

            /**
             * Server id of the device, held as a Long; null if the reply omits it.
             */
            private Long id;
            /**
             * name and deviceAlias are separate fields, and a screen choosing which one to show
             * must handle either being null.
             */
            private String name;
            private String deviceAlias;
            private String sn;
            /**
             * Held as a String, so compare it with equals rather than ==.
             */
            private String tpCode;
            /**
             * "share" for a device another user shared with this account.
             */
            private String bindWay;
            /**
             * "online" or "offline".
             */
            private String onlineState;
            /**
             * Version string as the server reports it, kept unparsed.
             */
            private String currentVersion;
            /**
             * AES-encrypted JSON {"thirdCloudProductKey","thirdCloudDeviceName"} (see AESUtils).
             */
            private String thirdCloudInfo;
            /**
             * Not sent by the server: filled from the decrypted thirdCloudInfo.
             */
            private String thirdCloudProductKey;
            /**
             * Not sent by the server: filled from the decrypted thirdCloudInfo.
             */
            private String thirdCloudDeviceName;

            /**
             * Prints every field, including the encrypted thirdCloudInfo and the two values
             * decrypted from it.
             */
            @Override
            public String toString() {
                return "RecordsDTO{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", deviceAlias='" + deviceAlias + '\'' +
                        ", sn='" + sn + '\'' +
                        ", tpCode='" + tpCode + '\'' +
                        ", bindWay='" + bindWay + '\'' +
                        ", onlineState='" + onlineState + '\'' +
                        ", currentVersion='" + currentVersion + '\'' +
                        ", thirdCloudInfo='" + thirdCloudInfo + '\'' +
                        ", thirdCloudProductKey='" + thirdCloudProductKey + '\'' +
                        ", thirdCloudDeviceName='" + thirdCloudDeviceName + '\'' +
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

            public String getDeviceAlias() {
                return deviceAlias;
            }

            public void setDeviceAlias(String deviceAlias) {
                this.deviceAlias = deviceAlias;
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

            /**
             * Compare with "share".equals(...) so that a null bindWay counts as not shared instead
             * of throwing.
             */
            public String getBindWay() {
                return bindWay;
            }

            public void setBindWay(String bindWay) {
                this.bindWay = bindWay;
            }

            /**
             * Write the check as "online".equals(value) so a null state gives false instead of
             * throwing.
             */
            public String getOnlineState() {
                return onlineState;
            }

            public void setOnlineState(String onlineState) {
                this.onlineState = onlineState;
            }

            public String getCurrentVersion() {
                return currentVersion;
            }

            public void setCurrentVersion(String currentVersion) {
                this.currentVersion = currentVersion;
            }

            public String getThirdCloudInfo() {
                return thirdCloudInfo;
            }

            /**
             * Replacing the encrypted value here leaves thirdCloudProductKey and
             * thirdCloudDeviceName unchanged, so they must be refilled separately.
             */
            public void setThirdCloudInfo(String thirdCloudInfo) {
                this.thirdCloudInfo = thirdCloudInfo;
            }

            public String getThirdCloudProductKey() {
                return thirdCloudProductKey;
            }

            /**
             * Set by app code after decrypting thirdCloudInfo. Nothing in this class keeps it in
             * step if thirdCloudInfo changes later.
             */
            public void setThirdCloudProductKey(String thirdCloudProductKey) {
                this.thirdCloudProductKey = thirdCloudProductKey;
            }

            public String getThirdCloudDeviceName() {
                return thirdCloudDeviceName;
            }

            public void setThirdCloudDeviceName(String thirdCloudDeviceName) {
                this.thirdCloudDeviceName = thirdCloudDeviceName;
            }
        }
    }
}
