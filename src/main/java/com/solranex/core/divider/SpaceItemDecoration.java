/*
 * Adds a gap before every item except the first by setting one side of that item's offset rect.
 */
package com.solranex.core.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：竖直列表在项之间留 space 的上下间隔，水平列表留左右间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;

    public SpaceItemDecoration(int space) {
        // The one-argument form defaults to vertical spacing.
        this(space, LinearLayoutManager.VERTICAL);
    }

    public SpaceItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap, and neither does NO_POSITION (-1), a view with no adapter
        // position. With 3 items, items 1 and 2 each get space before them.
        if (position <= 0) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
