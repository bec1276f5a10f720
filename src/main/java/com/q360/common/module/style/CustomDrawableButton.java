/*
 * A button that runs BackgroundStyler over itself at construction and exposes itself as a View
 * through StyledView.
 */
package com.q360.common.module.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角背景跟随宿主主色的按钮
 */
public class CustomDrawableButton extends AppCompatButton implements StyledView {

    public CustomDrawableButton(Context context) {
        this(context, null);
    }

    public CustomDrawableButton(Context context, AttributeSet attrs) {
        // The platform button style attribute keeps the default button look when inflated without
        // a style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CustomDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styling is applied once, after the superclass has set up attributes and background.
        new BackgroundStyler(this).apply();
    }

    @Override
    public View getView() {
        return this;
    }
}
