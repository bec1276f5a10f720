/*
 * Detects item taps on a RecyclerView by feeding every touch event to a GestureDetector. A
 * completed single tap is mapped to the child under the finger and reported through onItemClicked.
 * Interception is always declined, so scrolling and child touches pass through untouched.
 */
package com.q360.common.module.ui.recycleradapter.iface;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项点击（按手势识别单击，找到手指下的项）
 */
public abstract class OnItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tap coordinates are relative to the RecyclerView; a tap on empty space returns
                // false and reports nothing.
                View child = OnItemTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = OnItemTouchListener.this.recyclerView.getChildViewHolder(child);
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; it is passed on unchanged.
                    onItemClicked(holder, holder.getAdapterPosition());
                    return true;
                }
                return false;
            }
        });
    }

    public abstract void onItemClicked(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never steals the stream, so the list still scrolls and children still
        // get their touches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
