/*
 * Holds, with no setters, the group a file belongs to and its local path; FileSender opens the
 * path, and ApMessageBuilder sends the list.
 */
package com.q360.fastconnect.api.logic.ota;

/**
 * 一个升级文件：所属分组（设备按分组要文件）和本地路径
 */
public class UpdateFileInfo {
    private String group;
    private String filePath;

    public UpdateFileInfo(String group, String filePath) {
        this.group = group;
        this.filePath = filePath;
    }

    public String getGroup() {
        return group;
    }

    public String getFilePath() {
        return filePath;
    }
}
