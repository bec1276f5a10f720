/*
 * A ScrollView that lets its single child be dragged past the top or bottom edge, then springs
 * back on release. dispatchTouchEvent decides at touch-down, and again while not at an edge,
 * whether the content sits at the top or bottom. While dragging past that edge it shifts the child
 * by half the finger distance with layout(). On release it restores originalRect, recorded in
 * onLayout, and animates the return. Every event is still passed to ScrollView for normal
 * scrolling.
 */
package com.lorranor.intelligence.view.diy;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * @description: 带回弹效果的ScrollView，滑到顶部或底部后继续拖动时内容跟随移动一半的距离，松手后弹回原位
 **/
public class BounceScrollView extends ScrollView {

    /* 拖动距离与内容移动距离的比例 */
    private static final float MOVE_FACTOR = 0.5f;
    /* 回弹动画时长 */
    private static final int ANIM_TIME = 300;

    private View contentView;
    /* 内容正常时的位置 */
    private final Rect originalRect = new Rect();
    /**
     * The Y position the drag offset is measured from. It is reset while the view is not at an
     * edge.
     */
    private float startY;
    /**
     * True once the child has been moved away from originalRect; only then does release animate it
     * back.
     */
    private boolean isMoved = false;
    private boolean canPullDown = false;
    private boolean canPullUp = false;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child bounces, and without a child every touch goes straight to
            // ScrollView.
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            // Recorded after each layout, so the drag offsets and the spring-back always refer to
            // the latest normal position.
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canPullDown = isCanPullDown();
                canPullUp = isCanPullUp();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // 回弹到原位
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canPullDown && !canPullUp) {
                    // While the view is not at an edge, startY follows the finger, so the bounce
                    // offset counts only from the point where an edge is reached.
                    startY = ev.getY();
                    canPullDown = isCanPullDown();
                    canPullUp = isCanPullUp();
                    break;
                }
                int deltaY = (int) (ev.getY() - startY);
                // When canPullUp and canPullDown are both true, the content fits in the view and
                // may bounce in either direction. For example, dragging 80 px down at the top
                // moves the child by 40 px.
                boolean shouldMove = (canPullDown && deltaY > 0)
                        || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset,
                            originalRect.right, originalRect.bottom + offset);
                    isMoved = true;
                }
                break;
        }
        // The event always reaches ScrollView, so normal scrolling and child touches still work
        // during a bounce.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否在顶部
     */
    private boolean isCanPullDown() {
        // Also true when the content is shorter than the view. For example, with content 600 and
        // view 800 at scrollY 0, 600 < 800 + 0.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 是否在底部
     */
    private boolean isCanPullUp() {
        // At the bottom, content height equals view height plus scrollY. For example, 2000 <= 800
        // + 1200.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }
}
