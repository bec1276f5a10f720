/*
 * A text view subclass with no added behavior; each shorter constructor chains to the
 * three-argument one.
 */
package com.q360.common.module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 帮助/客服链接文字（点击打开 H5 帮助页，由使用者设置点击）
 */
public class H5ServiceTextView extends AppCompatTextView {

    public H5ServiceTextView(Context context) {
        this(context, null);
    }

    public H5ServiceTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default text appearance when no style is given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public H5ServiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
