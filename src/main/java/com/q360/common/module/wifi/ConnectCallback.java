/*
 * Callback for a Wi-Fi network request that reports either a usable network or failure.
 */
package com.q360.common.module.wifi;

import android.net.Network;

/**
 * 请求 Wi-Fi 网络的结果
 */
public interface ConnectCallback {
    void onAvailable(Network network);

    void onUnavailable();
}
