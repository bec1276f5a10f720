/*
 * Holds one share record id as a request body. The only constructor takes the id, and toString
 * prints it unquoted, so a null id shows as shareRecordId=null.
 */
package com.lorranor.intelligence.entity.device;

/**
 * description: 取消分享
 */
public class CancelShareBodyEntity {


    private String shareRecordId;

    public CancelShareBodyEntity(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

    public String getShareRecordId() {
        return shareRecordId;
    }

    public void setShareRecordId(String shareRecordId) {
        this.shareRecordId = shareRecordId;
    }

    @Override
    public String toString() {
        return "CancelShareBodyEntity{" +
                "shareRecordId=" + shareRecordId +
                '}';
    }
}
