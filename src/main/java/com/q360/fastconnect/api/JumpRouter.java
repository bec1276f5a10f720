/*
 * Starts the pages of each network-configuration flow, filling their extras with product key,
 * serial, product configuration or parameters.
 */
package com.q360.fastconnect.api;

import android.app.Activity;
import android.content.Intent;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.ui.BluetoothDirectActivity;
import com.q360.fastconnect.ui.FCApSearchTipsActivity;
import com.q360.fastconnect.ui.ReceiveSoundActivity;

/**
 * 配网流程的页面跳转
 */
public class JumpRouter {
    /** 移动网络设备激活页（LAN 模块） */
    static final String MOBILE_NET_ACTIVITY = "com.qihoo.lan.ui.MobileNetActivity";

    private JumpRouter() {
    }

    /**
     * 移动网络（4G）设备：直接去设备激活页
     */
    public static void openDevicePage(Activity activity, NetConfParams params) {
        Intent intent = new Intent();
        intent.setClassName(activity, MOBILE_NET_ACTIVITY);
        intent.putExtra("extra_prepare_bind_pk", params.getPk());
        intent.putExtra("extra_prepare_bind_sn", params.getSn());
        activity.startActivity(intent);
    }

    /**
     * 声波配网：设备听声音，手机这边进入声波页
     */
    public static void openSoundSend(Activity activity, DeviceConfInfo2 info, NetConfParams params) {
        Intent intent = new Intent(activity, ReceiveSoundActivity.class);
        // The product key comes from the product configuration, not from params.
        intent.putExtra("extra_prepare_bind_pk", info.getProduct_key());
        // The Parcelable casts require NetConfParams and DeviceConfInfo2 to implement Parcelable
        // at runtime.
        intent.putExtra("extra_net_conf_params", (android.os.Parcelable) params);
        activity.startActivity(intent);
    }

    public static void openBleConfig(Activity activity, NetConfParams params, DeviceConfInfo2 info) {
        Intent intent = new Intent(activity, BluetoothDirectActivity.class);
        intent.putExtra("extra_prepare_bind_config_info", (android.os.Parcelable) info);
        intent.putExtra("extra_net_conf_params", (android.os.Parcelable) params);
        activity.startActivity(intent);
    }

    /**
     * 热点/二维码配网：先看找设备热点的提示页
     */
    public static void openModeConfig(Activity activity, DeviceConfInfo2 info, int modeIndex, int actionMode) {
        // Only the product key, mode index and action mode are passed, not the whole
        // configuration.
        Intent intent = new Intent(activity, FCApSearchTipsActivity.class);
        intent.putExtra("extra_scan_pk", info.getProduct_key());
        intent.putExtra("extra_mode_index", modeIndex);
        intent.putExtra("extra_action_mode", actionMode);
        activity.startActivity(intent);
    }
}
