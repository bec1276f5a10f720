/*
 * Treats the scan timeout as normal completion: by default onScanTimeout just calls onScanSuccess.
 */
package com.q360.fastconnect.scan.callback;

import com.q360.fastconnect.scan.listener.ScanListener;

/**
 * 蓝牙扫描回调：扫描时间到即本轮扫描成功结束（onScanSuccess）
 */
public interface BleScanCallback extends ScanListener {
    void onScanSuccess();

    @Override
    default void onScanTimeout() {
        onScanSuccess();
    }
}
