/*
 * Holds one process-wide flag telling whether the current flow uses the Bluetooth direct-connect
 * page; volatile, so a write on one thread is seen by readers on others.
 */
package com.q360.fastconnect.api.logic;

/**
 * 配网流程的全局标记
 */
public class FastConnectFlags {
    private static volatile boolean bleDirectConnect;

    private FastConnectFlags() {
    }

    /**
     * 当前是否走蓝牙直连页
     */
    public static void setBleDirectConnect(boolean value) {
        bleDirectConnect = value;
    }

    public static boolean isBleDirectConnect() {
        return bleDirectConnect;
    }
}
