/*
 * Something that can put a "start network setup" entry into a container, built from the setup
 * parameters and device info.
 */
package com.q360.fastconnect.widget;

import android.view.ViewGroup;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.NetConfParams;

/**
 * 配网说明页上叠加的浮层（开始配网的入口）
 */
public interface NetConfLayer {
    void show(ViewGroup container, NetConfParams params, DeviceConfInfo2 info);
}
