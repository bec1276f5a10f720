/*
 * Starts binding a scanned device by choosing a network-configuration mode and opening the
 * matching page. The mode comes from whether the device carries a BLE record, checked against the
 * modes its product configuration lists.
 */
package com.q360.fastconnect.api;

import android.app.Activity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.model.SupportModeUtils;

/**
 * 扫到设备后开始绑定：按设备的产品配置和扫描方式进入配网流程
 */
public class BindDeviceLauncher {
    private BindDeviceLauncher() {
    }

    /**
     * scanType 为 1 时是蓝牙扫到的设备，否则是热点
     */
    public static void startBind(Activity activity, ScanDeviceInfo device, int scanType) {
        // Without an activity or product configuration there is nothing to route, so it returns
        // silently.
        if (activity == null || device == null || device.getDeviceInfo() == null) {
            return;
        }
        SupportMode mode = device.getBleDevice() != null ? SupportMode.BLE : SupportMode.AP;
        // If the product does not list the detected mode (index -1), the product's primary mode is
        // used instead.
        if (SupportModeUtils.indexOfMode(device.getDeviceInfo(), mode) == -1) {
            mode = SupportModeUtils.getPrimaryMode(device.getDeviceInfo());
        }
        // The parameters carry only the product key; the serial number is left null.
        NetConfParams params = new NetConfParams(device.getDeviceInfo().getProduct_key(), null, mode);
        if (mode == SupportMode.BLE) {
            JumpRouter.openBleConfig(activity, params, device.getDeviceInfo());
        } else {
            // Non-BLE modes open the hotspot tips page with the mode's position in the product's
            // mode list.
            JumpRouter.openModeConfig(activity, device.getDeviceInfo(),
                    SupportModeUtils.indexOfMode(device.getDeviceInfo(), mode), params.getActionMode());
        }
    }
}
