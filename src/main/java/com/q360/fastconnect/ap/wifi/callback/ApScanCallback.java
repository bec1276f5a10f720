/*
 * Callback for a hotspot scan that delivers result batches and then signals completion.
 */
package com.q360.fastconnect.ap.wifi.callback;

import java.util.List;

/**
 * 热点扫描回调：每批结果 onScanResults，扫描结束 onScanSuccess
 */
public interface ApScanCallback<T> {
    void onScanResults(List<T> results);

    void onScanSuccess();
}
