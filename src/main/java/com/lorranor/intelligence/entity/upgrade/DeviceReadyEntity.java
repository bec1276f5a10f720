/*
 * Holds an upgrade record result in the same code, msg, reqId and data envelope. Its DataDTO
 * combines version, download, checksum and size fields with the upRecordId and upState also found
 * in DeviceProgressEntity. The DataDTO carries no nested objects, so toString output is one flat
 * level inside the envelope. All fields are wrappers or Strings, null until set, and setters
 * accept any value.
 */
package com.lorranor.intelligence.entity.upgrade;

public class DeviceReadyEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    /**
     * data is rendered by DataDTO.toString, so the whole object prints as
     * DeviceReadyEntity{code=..., data=DataDTO{...}, msg='...', reqId='...'}.
     */
    @Override
    public String toString() {
        return "DeviceReadyEntity{" +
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
     * Shares currentVersion, latestVersion, downUrl, installPackMd5, installPackSize,
     * updateDescription and updateLevel with DeviceCheckEntity.DataDTO, and upRecordId and upState
     * with DeviceProgressEntity.DataDTO. It is a separate class from both, so values must be
     * copied field by field.
     */
    public static class DataDTO {

        private String currentVersion;
        private String downUrl;
        private String installPackMd5;
        private Integer installPackSize;
        private String latestVersion;
        private String upRecordId;
        private String upState;
        private String updateDescription;
        private String updateLevel;

        /**
         * upRecordId is left unquoted while the other Strings are quoted; for example, upRecordId
         * 'r1' prints as upRecordId=r1 and upState 'done' as upState='done'.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "currentVersion='" + currentVersion + '\'' +
                    ", downUrl='" + downUrl + '\'' +
                    ", installPackMd5='" + installPackMd5 + '\'' +
                    ", installPackSize=" + installPackSize +
                    ", latestVersion='" + latestVersion + '\'' +
                    ", upRecordId=" + upRecordId +
                    ", upState='" + upState + '\'' +
                    ", updateDescription='" + updateDescription + '\'' +
                    ", updateLevel='" + updateLevel + '\'' +
                    '}';
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getInstallPackMd5() {
            return installPackMd5;
        }

        public void setInstallPackMd5(String installPackMd5) {
            this.installPackMd5 = installPackMd5;
        }

        /**
         * Returns an Integer that may be null. DeviceEntity.DataEntity holds the size as a
         * primitive int, so passing a null value to that constructor unboxes it and throws
         * NullPointerException.
         */
        public Integer getInstallPackSize() {
            return installPackSize;
        }

        public void setInstallPackSize(Integer installPackSize) {
            this.installPackSize = installPackSize;
        }

        /**
         * The latest version is held here as latestVersion; DeviceEntity.DataEntity holds the
         * matching value as targetVersion.
         */
        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getUpRecordId() {
            return upRecordId;
        }

        public void setUpRecordId(String upRecordId) {
            this.upRecordId = upRecordId;
        }

        public String getUpState() {
            return upState;
        }

        public void setUpState(String upState) {
            this.upState = upState;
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
    }
}
