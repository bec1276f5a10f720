/*
 * Scan control contract: prepare with init, ask for scan permission, then start and stop scanning.
 */
package com.q360.fastconnect.api.scan;

/**
 * 扫描控制：init 准备，requestScanPermission 申请权限，startScan/stopScan
 */
public interface ScanController {
    void init();

    void requestScanPermission();

    void startScan();

    void stopScan();
}
