/*
 * Click handler that finds the hosting Activity from the view and builds the product's guide URL
 * through GuideUrlHelper. For the more-help page type it appends page=more_help. It then opens the
 * URL with H5PageLauncher, passing the params in an H5ActionInfo.
 */
package com.q360.fastconnect.api.logic.listener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.api.H5PageLauncher;
import com.q360.fastconnect.api.logic.guide.GuideUrlHelper;
import com.q360.fastconnect.api.model.H5PageType;

/**
 * 点击打开产品的 H5 帮助页（引导页或更多帮助）
 */
public class H5HelpClickListener implements View.OnClickListener {
    private final NetConfParams params;
    private final H5PageType pageType;

    public H5HelpClickListener(NetConfParams params, H5PageType pageType) {
        this.params = params;
        this.pageType = pageType;
    }

    @Override
    public void onClick(View v) {
        Activity activity = findActivity(v.getContext());
        // Does nothing when the view is not inside an Activity or no params were given.
        if (activity == null || params == null) {
            return;
        }
        H5ActionInfo info = new H5ActionInfo();
        info.data = params;
        String url = GuideUrlHelper.INSTANCE.getGuideUrl(params);
        if (pageType == H5PageType.MORE_HELPER) {
            // The separator depends on whether a query already exists: "x?pk=1" becomes
            // "x?pk=1&page=more_help", and a bare "x" becomes "x?page=more_help".
            url = url + (url.contains("?") ? "&" : "?") + "page=more_help";
        }
        H5PageLauncher.openUrl(activity, url, info);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; reaching a non-wrapper context
        // ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
