/*
 * Opens the routing page with the network-configuration parameters. The Serializable cast requires
 * NetConfParams to implement Serializable at runtime.
 */
package com.q360.fastconnect.api.logic;

import android.app.Activity;
import android.content.Intent;

import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.ui.FCRouteJumpActivity;

/**
 * 只有一种联网方式的产品：交给路由页选配网流程
 */
public class DefaultConnectLogic {
    public void start(Activity activity, NetConfParams params) {
        Intent intent = new Intent(activity, FCRouteJumpActivity.class);
        intent.putExtra("extra_net_conf_params", (java.io.Serializable) params);
        activity.startActivity(intent);
    }
}
