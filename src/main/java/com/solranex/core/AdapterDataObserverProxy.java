/*
 * Wraps a RecyclerView data observer so positions reported for the data list are shifted past the
 * header rows; item counts pass through unchanged.
 */
package com.solranex.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 把数据项的位置变化加上头部数量后转给真正的观察者
 */
class AdapterDataObserverProxy extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.AdapterDataObserver observer;
    /**
     * Fixed at construction, so the offset does not follow later changes in the number of headers.
     */
    private final int headerCount;

    AdapterDataObserverProxy(RecyclerView.AdapterDataObserver observer, int headerCount) {
        this.observer = observer;
        this.headerCount = headerCount;
    }

    @Override
    public void onChanged() {
        // A full change has no position, so it passes through without a shift.
        observer.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        observer.onItemRangeChanged(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        observer.onItemRangeChanged(positionStart + headerCount, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        observer.onItemRangeInserted(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        observer.onItemRangeRemoved(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Both ends of a move are shifted. With 2 headers, moving data item 0 to 3 is reported as
        // a move from 2 to 5.
        observer.onItemRangeMoved(fromPosition + headerCount, toPosition + headerCount, itemCount);
    }
}
