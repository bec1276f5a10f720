/*
 * Callback for a click on an item, passing its holder, its data and its position.
 */
package com.q360.common.module.ui.recycleradapter.iface;

import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;

public interface ItemClickListener<T> {
    void onItemClick(RecyclerViewHolder holder, T item, int position);
}
