/*
 * Keeps one process-wide, volatile flag telling whether provisioning was started by the user or
 * automatically.
 */
package com.q360.fastconnect.api.logic;

/**
 * 配网由用户手动发起（点了扫描弹窗里的连接）还是自动发起
 */
public class FcLogic {
    private static volatile boolean connectByUser;

    private FcLogic() {
    }

    public static void setConnectByUser(boolean value) {
        connectByUser = value;
    }

    public static boolean isConnectByUser() {
        return connectByUser;
    }
}
