/*
 * Log transfer request: bytes per packet, plus max_length preset to 2 * 1024 * 1024 = 2097152.
 */
package com.q360.common.module.sender.bean;

public class FCSendNetLog {
    /**
     * 包长度（每次发送数据包的长度），byte
     */
    public int package_length;

    public int max_length;

    public FCSendNetLog() {
        max_length = 2 * 1024 * 1024;
    }
}
