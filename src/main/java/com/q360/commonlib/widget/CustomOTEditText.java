/*
 * EditText that turns a tap on its left or right compound drawable into a listener call, for icons
 * such as a password visibility toggle. Only the lifting touch is examined, and only while a
 * listener is set. A hit is consumed so the base view does not handle that release. Any other
 * touch goes through normal EditText handling.
 */
package com.q360.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可点击左右图标的输入框(如密码框右侧的显示/隐藏图标)
 */
public class CustomOTEditText extends AppCompatEditText {

    /**
     * Null means no drawable hit testing; every touch goes straight to the superclass.
     */
    private OnDrawableClickListener drawableClickListener;

    public CustomOTEditText(Context context) {
        super(context);
    }

    public CustomOTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    /**
     * 抬起时落在左/右图标区域内，即视为点击了该图标
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is left and 2 is
            // right.
            Drawable[] drawables = getCompoundDrawables();
            Drawable right = drawables[2];
            Drawable left = drawables[0];
            float x = event.getX();
            // The right zone spans the drawable's width plus the right padding, e.g. width 300,
            // padding 20, icon 40 hits for x from 240 upward; the right side is checked first, so
            // it wins if zones overlap.
            if (right != null && x >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableClickListener.onDrawableClick(OnDrawableClickListener.DrawablePosition.RIGHT);
                return true;
            }
            // The left zone runs from the edge to left padding plus icon width, e.g. padding 16
            // and icon 32 hits for x up to 48.
            if (left != null && x <= getPaddingLeft() + left.getBounds().width()) {
                drawableClickListener.onDrawableClick(OnDrawableClickListener.DrawablePosition.LEFT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableClickListener {

        enum DrawablePosition {
            LEFT, RIGHT
        }

        void onDrawableClick(DrawablePosition target);
    }
}
