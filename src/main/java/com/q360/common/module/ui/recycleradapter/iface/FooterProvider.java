/*
 * Supplies a footer layout id and receives the view inflated from it.
 */
package com.q360.common.module.ui.recycleradapter.iface;

import android.view.View;

/**
 * 列表底部视图
 */
public interface FooterProvider {
    int getLayoutId();

    void onViewCreated(View view);
}
