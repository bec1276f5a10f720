/*
 * Opens H5 help or guide pages in the in-app web page.
 */
package com.q360.fastconnect.api;

import android.app.Activity;

import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.fastconnect.api.logic.guide.GuideUrlHelper;
import com.q360.fastconnect.ui.fragment.H5InfoFragment;

/**
 * 打开 H5 帮助/引导页
 */
public class H5PageLauncher {
    private H5PageLauncher() {
    }

    public static void openUrl(Activity activity, String url, H5ActionInfo actionInfo) {
        H5InfoFragment.start(activity, url, "", actionInfo, null);
    }

    /**
     * 产品的配网引导页
     */
    public static void openGuide(Activity activity, H5ActionInfo actionInfo) {
        // The guide URL is derived from the action info, which is then passed on with it.
        openUrl(activity, GuideUrlHelper.INSTANCE.getGuideUrl(actionInfo), actionInfo);
    }
}
