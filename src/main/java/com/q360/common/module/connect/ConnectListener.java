/*
 * Receives device data on one of two routes: binary packets or plain text.
 */
package com.q360.common.module.connect;

/**
 * 收到设备数据：二进制包走 onReceiveData，纯文字走 onTextReceived
 */
public interface ConnectListener {
    /**
     * 设备是否用二进制包通信（协议 02）
     */
    void setUseByteSend(boolean useByteSend);

    void onReceiveData(byte[] data);

    void onTextReceived(String text);
}
