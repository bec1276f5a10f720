/*
 * Footer provider that holds a fixed layout id and keeps the view it is handed after inflation.
 */
package com.q360.common.module.ui.recycleradapter.loadmore;

import android.view.View;

import com.q360.common.module.ui.recycleradapter.iface.FooterProvider;

/**
 * 按布局 id 提供的底部视图
 */
public class LayoutFooterProvider<T> implements FooterProvider {
    private final int layoutId;
    /**
     * Null until onViewCreated, and replaced on every later call.
     */
    private View view;

    public LayoutFooterProvider(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onViewCreated(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
