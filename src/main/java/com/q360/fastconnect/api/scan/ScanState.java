/*
 * A global volatile flag marking whether a per-product scan is running.
 */
package com.q360.fastconnect.api.scan;

/**
 * 按产品扫描是否在进行
 */
public class ScanState {
    public static volatile boolean pkScanActive;

    private ScanState() {
    }
}
