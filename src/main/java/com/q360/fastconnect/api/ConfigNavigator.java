/*
 * Opens the routing page from an H5 action, passing on any extras along with the action info.
 */
package com.q360.fastconnect.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.fastconnect.ui.FCRouteJumpActivity;

/**
 * 从 H5 页进入配网：交给路由页按产品配置选流程
 */
public class ConfigNavigator {
    private ConfigNavigator() {
    }

    public static void openConfigPage(Activity activity, H5ActionInfo actionInfo, Bundle extras) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, FCRouteJumpActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so this key overrides a same-named entry in them.
        intent.putExtra("extra_h5_action_info", actionInfo);
        activity.startActivity(intent);
    }
}
