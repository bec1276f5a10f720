/*
 * Payload of the device info request, carrying only the fc_ver string.
 */
package com.q360.common.module.sender.bean;

/**
 * 发送指令类
 */
public class FCGetDeviceInfo {
    public String fc_ver;
}
