/*
 * Holds an app check result as a code, msg and reqId envelope around a nested DataDTO that carries
 * version and update fields. Every field is a nullable wrapper or String set through plain
 * setters. toString renders the envelope and calls the nested DataDTO's own toString, so a null
 * data prints as the word null.
 */
package com.lorranor.intelligence.entity.upgrade;

public class AppCheckEntity {

    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    /**
     * Strings are wrapped in single quotes and numbers are not. For example, code 200 and msg ok
     * with data and reqId unset give AppCheckEntity{code=200, data=null, msg='ok', reqId='null'}.
     */
    @Override
    public String toString() {
        return "AppCheckEntity{" +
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
     * compatibleMinVersionId is an Integer here, while the same-named field in
     * DeviceCheckEntity.DataDTO is a String, so values cannot be copied between the two without
     * conversion.
     */
    public static class DataDTO {

        private Integer compatibleMinVersionId;
        private String currentVersion;
        private String downUrl;
        private String latestVersion;
        private Boolean update;
        private String updateDescription;
        private String updateLevel;

        /**
         * update prints without quotes, so an unset flag reads update=null, whereas an unset
         * String field reads as 'null' in quotes.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "compatibleMinVersionId=" + compatibleMinVersionId +
                    ", currentVersion='" + currentVersion + '\'' +
                    ", downUrl='" + downUrl + '\'' +
                    ", latestVersion='" + latestVersion + '\'' +
                    ", update=" + update +
                    ", updateDescription='" + updateDescription + '\'' +
                    ", updateLevel='" + updateLevel + '\'' +
                    '}';
        }

        public Integer getCompatibleMinVersionId() {
            return compatibleMinVersionId;
        }

        public void setCompatibleMinVersionId(Integer compatibleMinVersionId) {
            this.compatibleMinVersionId = compatibleMinVersionId;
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

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        /**
         * Returns the boxed Boolean as stored; it stays null until setUpdate is called, and
         * unboxing that null in a condition throws NullPointerException.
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
    }
}
