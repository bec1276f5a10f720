/*
 * Holds the view shown as the load-more footer and hands it to the LoadMoreController's container;
 * construction immediately shows the layout at layoutIds[1].
 */
package com.q360.common.module.ui.recycleradapter.loadmore;

import android.view.View;

import com.q360.fastconnect.R;

/**
 * 自定义 recyclerview 加载更多布局
 */

public class LoadMoreFooter {
    private LoadState state;
    private View currentView;
    private View cachedView;
    private int[] layoutIds = { R.layout.r_l_load_loading_layout, R.layout.r_l_load_end_layout,
            R.layout.r_l_load_failed_layout };
    private LoadMoreController helper;

    public LoadMoreFooter(LoadMoreController moreHelper) {
        helper = moreHelper;

        init();
    }

    public void init() {
        showLayout(layoutIds[1]);
    }

    /**
     * 加载状态页
     *
     * @param view 自定义
     */
    public void showView(View view) {
        // state starts null, so only the first call takes effect; it sets state to none, after
        // which further showView or showLayout calls change nothing.
        if (state != LoadState.none) {
            state = LoadState.none;
            currentView = view;
            helper.setFooterView(currentView);
        }
    }

    public void showLayout(int layoutId) {
        View view = helper.inflateView(layoutId);
        showView(view);
    }

    public View getCurrentView() {
        return currentView;
    }
}
