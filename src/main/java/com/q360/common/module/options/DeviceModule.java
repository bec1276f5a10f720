/*
 * Contract for a pluggable device-discovery module: initModule takes a context and an untyped
 * parameter, and startScan runs for an activity and a product config.
 */
package com.q360.common.module.options;

import android.app.Activity;
import android.content.Context;

import com.q360.common.module.api.bean.DeviceConfInfo2;

/**
 * 一种设备发现方式的模块（如局域网扫描）：初始化一次，按产品开始扫描
 */
public interface DeviceModule {
    void initModule(Context context, Object param);

    void startScan(Activity activity, DeviceConfInfo2 info);
}
