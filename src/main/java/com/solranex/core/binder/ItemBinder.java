/*
 * onCreateView builds the row view; bind later fills a holder with one item of type T.
 */
package com.solranex.core.binder;

import android.view.View;
import android.view.ViewGroup;

import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;

/**
 * 一种列表项的视图创建与绑定
 */
public interface ItemBinder<T> {
    View onCreateView(ViewGroup parent);

    void bind(RecyclerViewHolder holder, T item);
}
