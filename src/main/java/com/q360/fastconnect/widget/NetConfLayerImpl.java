/*
 * Replaces whatever is in the container with one full-width button pinned to the bottom. Clicking
 * it wraps the setup parameters in an action with mode "action_connect_device" and opens the
 * config page for the activity that hosts the button.
 */
package com.q360.fastconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.ConfigNavigator;

/**
 * 底部一个"连接"按钮，点了按产品配置进入配网
 */
public class NetConfLayerImpl implements NetConfLayer {

    @Override
    public void show(ViewGroup container, final NetConfParams params, DeviceConfInfo2 info) {
        if (container == null) {
            return;
        }
        // Clearing first means repeated show calls leave exactly one button.
        container.removeAllViews();
        Button button = new Button(container.getContext());
        button.setText(R.string.fc_dialog_btn_connect_title);
        // The gravity only applies when the container is a FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(button, lp);
        button.setOnClickListener(v -> {
            // The view's context can be a wrapper around the activity, so it is unwrapped. The
            // result is null when no activity is in the chain.
            Activity activity = findActivity(v.getContext());
            H5ActionInfo action = new H5ActionInfo();
            action.userSelConnectionMode = "action_connect_device";
            action.data = params;
            ConfigNavigator.openConfigPage(activity, action, null);
        });
    }

    /**
     * Follows getBaseContext until it reaches an Activity; returns null once a context is not a
     * ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
