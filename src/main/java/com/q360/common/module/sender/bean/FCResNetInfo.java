/*
 * Response payload holding only the event name the device reports.
 */
package com.q360.common.module.sender.bean;

public class FCResNetInfo {
    /**
     * 当前指令
     */
    public String event;
}
