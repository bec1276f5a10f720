/*
 * Holds a device check result in the same code, msg, reqId and data envelope as AppCheckEntity.
 * Its DataDTO adds an install package checksum and size, short version strings and a list of
 * DeviceUpChannelVoListDTO entries. The three levels nest: the outer entity owns one DataDTO,
 * which owns the list, and each toString delegates downward, so printing the outer object prints
 * the whole tree. All fields are wrapper types or Strings and start as null, and setters store
 * what they are given with no checks.
 */
package com.lorranor.intelligence.entity.upgrade;

import java.util.List;

public class DeviceCheckEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    /**
     * Delegates to DataDTO.toString through string concatenation, so an unset data shows as
     * data=null rather than throwing.
     */
    @Override
    public String toString() {
        return "DeviceCheckEntity{" +
                "code=" + code +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    /**
     * code is a boxed Integer, so comparing it to another Integer with == tests identity rather
     * than value; use equals or intValue instead.
     */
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
     * Unlike AppCheckEntity.DataDTO, compatibleMinVersionId is typed String here and
     * installPackSize is an Integer, so callers reading the size into an int must handle null
     * first.
     */
    public static class DataDTO {

        private String compatibleMinVersionId;
        private String currentVersion;
        /**
         * Each element is rendered by List.toString, which calls every element's toString and
         * joins the results with a comma and space inside square brackets.
         */
        private List<DeviceUpChannelVoListDTO> deviceUpChannelVoList;
        private String downUrl;
        private String installPackMd5;
        private Integer installPackSize;
        private String latestVersion;
        /**
         * shortCurrentVersion and shortLatestVersion are held apart from currentVersion and
         * latestVersion; nothing here derives one pair from the other.
         */
        private String shortCurrentVersion;
        private String shortLatestVersion;
        private Boolean update;
        private String updateDescription;
        private String updateLevel;

        /**
         * For a list of one channel with code 'a', the field renders as
         * deviceUpChannelVoList=[DeviceUpChannelVoListDTO{code='a', ...}], and an empty list
         * renders as deviceUpChannelVoList=[].
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "compatibleMinVersionId='" + compatibleMinVersionId + '\'' +
                    ", currentVersion='" + currentVersion + '\'' +
                    ", deviceUpChannelVoList=" + deviceUpChannelVoList +
                    ", downUrl='" + downUrl + '\'' +
                    ", installPackMd5='" + installPackMd5 + '\'' +
                    ", installPackSize=" + installPackSize +
                    ", latestVersion='" + latestVersion + '\'' +
                    ", shortCurrentVersion='" + shortCurrentVersion + '\'' +
                    ", shortLatestVersion='" + shortLatestVersion + '\'' +
                    ", update=" + update +
                    ", updateDescription='" + updateDescription + '\'' +
                    ", updateLevel='" + updateLevel + '\'' +
                    '}';
        }

        public String getCompatibleMinVersionId() {
            return compatibleMinVersionId;
        }

        public void setCompatibleMinVersionId(String compatibleMinVersionId) {
            this.compatibleMinVersionId = compatibleMinVersionId;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        /**
         * Returns the same list object the setter stored, not a copy, so changes made through
         * either reference are seen by both.
         */
        public List<DeviceUpChannelVoListDTO> getDeviceUpChannelVoList() {
            return deviceUpChannelVoList;
        }

        /**
         * Accepts null and an empty list alike with no check; toString then prints null or []
         * respectively.
         */
        public void setDeviceUpChannelVoList(List<DeviceUpChannelVoListDTO> deviceUpChannelVoList) {
            this.deviceUpChannelVoList = deviceUpChannelVoList;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        /**
         * Returned exactly as stored; no format or length check is applied to the checksum string.
         */
        public String getInstallPackMd5() {
            return installPackMd5;
        }

        public void setInstallPackMd5(String installPackMd5) {
            this.installPackMd5 = installPackMd5;
        }

        /**
         * installPackSize is an Integer, so a value above Integer.MAX_VALUE, 2147483647, cannot be
         * held in this field.
         */
        public Integer getInstallPackSize() {
            return installPackSize;
        }

        public void setInstallPackSize(Integer installPackSize) {
            this.installPackSize = installPackSize;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getShortCurrentVersion() {
            return shortCurrentVersion;
        }

        public void setShortCurrentVersion(String shortCurrentVersion) {
            this.shortCurrentVersion = shortCurrentVersion;
        }

        public String getShortLatestVersion() {
            return shortLatestVersion;
        }

        public void setShortLatestVersion(String shortLatestVersion) {
            this.shortLatestVersion = shortLatestVersion;
        }

        /**
         * Returns null when no update flag has been set, so guard it before unboxing.
         */
        public Boolean getUpdate() {
            return update;
        }

        public void setUpdate(Boolean update) {
            this.update = update;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }

        public String getUpdateLevel() {
            return updateLevel;
        }

        public void setUpdateLevel(String updateLevel) {
            this.updateLevel = updateLevel;
        }

        /**
         * Describes one entry of the channel list. deviceId, id and orgId are Integers and all
         * other fields are Strings, each null until set.
         */
        public static class DeviceUpChannelVoListDTO {

            private String code;
            private Integer deviceId;
            private String enableState;
            private String enableStateChangeInfo;
            private Integer id;
            private String info;
            private String name;
            private Integer orgId;
            private String recommendationState;

            /**
             * Quotes only the String fields; for example, id 5 and name 'x' print as id=5 and
             * name='x'.
             */
            @Override
            public String toString() {
                return "DeviceUpChannelVoListDTO{" +
                        "code='" + code + '\'' +
                        ", deviceId=" + deviceId +
                        ", enableState='" + enableState + '\'' +
                        ", enableStateChangeInfo='" + enableStateChangeInfo + '\'' +
                        ", id=" + id +
                        ", info='" + info + '\'' +
                        ", name='" + name + '\'' +
                        ", orgId=" + orgId +
                        ", recommendationState='" + recommendationState + '\'' +
                        '}';
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public Integer getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Integer deviceId) {
                this.deviceId = deviceId;
            }

            public String getEnableState() {
                return enableState;
            }

            public void setEnableState(String enableState) {
                this.enableState = enableState;
            }

            public String getEnableStateChangeInfo() {
                return enableStateChangeInfo;
            }

            public void setEnableStateChangeInfo(String enableStateChangeInfo) {
                this.enableStateChangeInfo = enableStateChangeInfo;
            }

            /**
             * id, deviceId and orgId are three independent Integer fields; no code here ties their
             * values together.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getOrgId() {
                return orgId;
            }

            public void setOrgId(Integer orgId) {
                this.orgId = orgId;
            }

            /**
             * recommendationState, like enableState, is a free String; this class defines no set
             * of allowed values.
             */
            public String getRecommendationState() {
                return recommendationState;
            }

            public void setRecommendationState(String recommendationState) {
                this.recommendationState = recommendationState;
            }
        }
    }
}
