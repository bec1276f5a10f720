/*
 * Device result callback that only writes the hotspot switch outcome to the debug log and drives
 * no other logic.
 */
package com.q360.common.module.connect;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;

/**
 * 切到设备热点的结果回调：只记录结果（流程由热点连上后的消息 2100 推进）
 */
public class ConnectStateCallback implements DeviceResultCallback {
    @Override
    public void onResult(DeviceResult result) {
        LogPrinter.d("ConnectStateCallback", "hotspot state " + result);
    }
}
