/*
 * Opens another module's connection-mode list screen by class name, passing the product key and
 * serial number as the extras "extra_pk" and "extra_sn".
 */
package com.q360.fastconnect.api.logic;

import android.app.Activity;
import android.content.Intent;

import com.q360.common.module.api.bean.NetConfParams;

/**
 * 支持 Wi-Fi 和网线两种联网的产品：先让用户选联网方式（LAN 模块的方式列表页）
 */
public class WifiEthernetConnectLogic {
    static final String CONNECT_MODE_LIST_ACTIVITY = "com.q360.lanprot.activity.ConnectModeListActivity";

    public void start(Activity activity, NetConfParams params) {
        Intent intent = new Intent();
        // Naming the class by string avoids a compile-time dependency; if that class is absent at
        // runtime, startActivity throws ActivityNotFoundException.
        intent.setClassName(activity, CONNECT_MODE_LIST_ACTIVITY);
        intent.putExtra("extra_pk", params.getPk());
        intent.putExtra("extra_sn", params.getSn());
        activity.startActivity(intent);
    }
}
