/*
 * Plain mutable bean with two string fields, both null until set; values are stored exactly as
 * passed, and the date format is not checked.
 */
package com.qihoo.qiotlink.model;

/**
 * 云存储视频列表的查询参数：日期(yyyy-MM-dd) 与翻页标记；未设置的字段不发送。
 */
public class MessageListParameter {
    private String date;
    private String nextid;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNextid() {
        return nextid;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
