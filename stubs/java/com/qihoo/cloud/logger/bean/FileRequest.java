// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). One file to upload.
package com.qihoo.cloud.logger.bean;

public class FileRequest {
    private String uniqid;
    private String module;
    private byte[] fileData;

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public byte[] getFileData() {
        return fileData;
    }
}
