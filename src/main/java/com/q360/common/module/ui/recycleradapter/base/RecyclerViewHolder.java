/*
 * A view holder that caches child lookups by id and carries an untyped binder slot for whatever
 * adapter uses it.
 */
package com.q360.common.module.ui.recycleradapter.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 缓存子 View
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView, one entry per requested id.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * 绑定这一项的 ItemBinder（com.solranex.core 的适配器用）
     */
    private Object binder;

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder create(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public void setBinder(Object binder) {
        this.binder = binder;
    }

    public Object getBinder() {
        return binder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A missing id caches null, which reads back as a miss, so it is searched again on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong View subtype fails with ClassCastException
        // at the caller's assignment.
        return (V) view;
    }
}
