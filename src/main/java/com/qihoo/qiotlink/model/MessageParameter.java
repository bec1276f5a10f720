/*
 * Mutable query bean holding a device identity, a page size, a rollover flag, a date and a page
 * marker, all kept as strings exactly as the caller passes them.
 */
package com.qihoo.qiotlink.model;

/**
 * 设备消息列表的查询参数；未设置的字段不发送。
 */
public class MessageParameter {
    private String product_key;
    private String device_name;
    /**
     * Page size kept as a string; nothing here checks that it is numeric or positive.
     */
    private String limit;
    /**
     * Flag stored as a string; this bean neither parses nor validates it.
     */
    private String is_rollover;
    private String date;
    private String nextid;

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getIs_rollover() {
        return is_rollover;
    }

    public void setIs_rollover(String is_rollover) {
        this.is_rollover = is_rollover;
    }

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
