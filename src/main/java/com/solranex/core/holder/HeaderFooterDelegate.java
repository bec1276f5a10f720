/*
 * Wraps one fixed View supplied by the caller; every holder it creates reuses that same view, and
 * parent and viewType are ignored.
 */
package com.solranex.core.holder;

import android.view.View;
import android.view.ViewGroup;

import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;

/**
 * 头部/底部视图
 */
public class HeaderFooterDelegate {
    private final View view;

    public HeaderFooterDelegate(View view) {
        this.view = view;
    }

    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.create(view);
    }
}
