/*
 * Models a reply holding an Integer status code, a message, a request id and a list of DataDTO
 * device records. Each record may carry one nested CloudStorageServiceVoDTO. The classes only
 * store values through getters and setters and print them through toString, and toString calls
 * down the tree, so printing the outer object prints every record and its nested values. None of
 * the classes checks or converts any value.
 */
package com.lorranor.intelligence.entity.cloud;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs.
 */
public class CloudDeviceListEntity {

    /**
     * An Integer rather than an int, so an absent code stays null. Unboxing a null getCode() into
     * an int throws NullPointerException, so check for null before comparing it to a number.
     */
    private Integer code;
    /**
     * Keeps the exact list reference passed to setData, with no copy. Changes a caller later makes
     * to that list show here, and getData returns null if the list was never set.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; numbers and nested objects are not. A null
        // field prints as null. The data part uses the list's own toString, which calls
        // DataDTO.toString on each element.
        return "CloudDeviceListEntity{" +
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

    /**
     * Static, so it can be created without an instance of the outer class. It declares no
     * constructor, so every field starts null.
     */
    public static class DataDTO {

        private String activationState;
        private CloudStorageServiceVoDTO cloudStorageServiceVo;
        /**
         * This code is a String, while the outer class's code is an Integer. The two cannot be
         * compared directly without converting one of them.
         */
        private String code;
        private String deviceAlias;
        private String iconUrl;
        /**
         * A Long wrapper, so it may be null. Unboxing it to a long without a check throws
         * NullPointerException.
         */
        private Long id;
        private String mac;
        private String name;
        private String onlineState;
        private Integer orgId;
        private String powerSet;
        private String productId;
        private String sn;
        private String tpCode;
        private Integer typeId;

        @Override
        public String toString() {
            // Prints cloudStorageServiceVo through its own toString, or as null when it is absent,
            // with the same quoting rule as the outer toString.
            return "DataDTO{" +
                    "activationState='" + activationState + '\'' +
                    ", cloudStorageServiceVo=" + cloudStorageServiceVo +
                    ", code='" + code + '\'' +
                    ", deviceAlias='" + deviceAlias + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", id=" + id +
                    ", mac='" + mac + '\'' +
                    ", name='" + name + '\'' +
                    ", onlineState='" + onlineState + '\'' +
                    ", orgId=" + orgId +
                    ", powerSet='" + powerSet + '\'' +
                    ", productId='" + productId + '\'' +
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

        public CloudStorageServiceVoDTO getCloudStorageServiceVo() {
            return cloudStorageServiceVo;
        }

        public void setCloudStorageServiceVo(CloudStorageServiceVoDTO cloudStorageServiceVo) {
            this.cloudStorageServiceVo = cloudStorageServiceVo;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        /**
         * Reached only through DataDTO's cloudStorageServiceVo field. With no declared
         * constructor, every field starts null.
         */
        public static class CloudStorageServiceVoDTO {

            /**
             * The day and count fields are Integer wrappers, so arithmetic on them unboxes and
             * throws if any of them is null.
             */
            private Integer effectiveDay;
            /**
             * Kept as raw strings; nothing in this class parses them, so callers must do any
             * conversion themselves.
             */
            private String endTime;
            private String isTrial;
            private Integer productNum;
            private Integer serviceDay;
            private Integer storeDay;

            @Override
            public String toString() {
                return "CloudStorageServiceVoDTO{" +
                        "effectiveDay=" + effectiveDay +
                        ", endTime='" + endTime + '\'' +
                        ", isTrial='" + isTrial + '\'' +
                        ", productNum=" + productNum +
                        ", serviceDay=" + serviceDay +
                        ", storeDay=" + storeDay +
                        '}';
            }

            public Integer getEffectiveDay() {
                return effectiveDay;
            }

            public void setEffectiveDay(Integer effectiveDay) {
                this.effectiveDay = effectiveDay;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getIsTrial() {
                return isTrial;
            }

            public void setIsTrial(String isTrial) {
                this.isTrial = isTrial;
            }

            public Integer getProductNum() {
                return productNum;
            }

            public void setProductNum(Integer productNum) {
                this.productNum = productNum;
            }

            public Integer getServiceDay() {
                return serviceDay;
            }

            public void setServiceDay(Integer serviceDay) {
                this.serviceDay = serviceDay;
            }

            public Integer getStoreDay() {
                return storeDay;
            }

            public void setStoreDay(Integer storeDay) {
                this.storeDay = storeDay;
            }
        }
    }
}
