/*
 * Extends the result callback with a failure path carrying an error code and message.
 */
package com.q360.common.module.socket;

/**
 * 设备请求回调：应答走 onResult，发送/连接失败走 onFailure
 */
public interface SocketCallback extends DeviceResultCallback {
    void onFailure(int errcode, String errmsg);
}
