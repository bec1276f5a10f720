/*
 * Holds an info string for a device and, in the nested DataEntity, the values for one package
 * install: current and target versions, download location, checksum, record id and package size.
 * DataEntity is built in one call with all six values and can then be changed field by field. The
 * outer class and DataEntity share no state.
 */
package com.lorranor.intelligence.entity.upgrade;

public class DeviceEntity {
    public DeviceEntity(String info) {
        this.info = info;
    }

    private String info;

    public static class DataEntity
    {

        /**
         * Argument order matters: currentVersion comes before targetVersion, and installPackSize
         * comes last as a primitive int that cannot be null.
         */
        public DataEntity(String currentVersion, String targetVersion, String downUrl, String installPackMd5, String upRecordId, int installPackSize) {
            this.currentVersion = currentVersion;
            this.targetVersion = targetVersion;
            this.downUrl = downUrl;
            this.installPackMd5 = installPackMd5;
            this.upRecordId = upRecordId;
            this.installPackSize = installPackSize;
        }

        /**
         * installPackSize is wrapped in quotes although it is an int, so a size of 1024 prints as
         * installPackSize='1024'.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "currentVersion='" + currentVersion + '\'' +
                    ", targetVersion='" + targetVersion + '\'' +
                    ", downUrl='" + downUrl + '\'' +
                    ", installPackMd5='" + installPackMd5 + '\'' +
                    ", upRecordId='" + upRecordId + '\'' +
                    ", installPackSize='" + installPackSize + '\'' +
                    '}';
        }

        public int getInstallPackSize() {
            return installPackSize;
        }

        public void setInstallPackSize(int installPackSize) {
            this.installPackSize = installPackSize;
        }

        public String getTargetVersion() {
            return targetVersion;
        }

        public void setTargetVersion(String targetVersion) {
            this.targetVersion = targetVersion;
        }

        private String currentVersion;
        private String targetVersion;
        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        /**
         * Reads targetVersion, the same field as getTargetVersion, so both getters always return
         * the same value.
         */
        public String getLatestVersion() {
            return targetVersion;
        }

        /**
         * Also writes targetVersion, so calling it overwrites whatever setTargetVersion stored,
         * and the other way round.
         */
        public void setLatestVersion(String targetVersion) {
            this.targetVersion = targetVersion;
        }

        private String downUrl;
        private String installPackMd5;
        private String upRecordId;
        private int installPackSize;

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

        public String getUpRecordId() {
            return upRecordId;
        }

        public void setUpRecordId(String upRecordId) {
            this.upRecordId = upRecordId;
        }
    }
}
