/*
 * Builds a plain full-width TextView row and shows the item's toString in it; viewType is ignored.
 */
package com.solranex.core.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.q360.common.module.ui.recycleradapter.base.RecyclerViewHolder;

/**
 * 没有 ItemBinder 的项：显示一行文字（toString）
 */
public class FallbackItemDelegate {

    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return RecyclerViewHolder.create(view);
    }

    public void bindViewHolder(RecyclerViewHolder holder, Object item) {
        View view = holder.getItemView();
        // The type check skips holders whose view is not a TextView, so such a holder keeps its
        // old content; a null item shows an empty string.
        if (view instanceof TextView) {
            ((TextView) view).setText(item == null ? "" : item.toString());
        }
    }
}
