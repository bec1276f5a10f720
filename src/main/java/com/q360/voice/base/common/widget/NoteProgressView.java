/*
 * FrameLayout whose constructor adds one default ProgressBar, sized to wrap content and centered.
 */
package com.q360.voice.base.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 居中转圈的加载遮罩
 */
public class NoteProgressView extends FrameLayout {

    public NoteProgressView(Context context) {
        // The shorter constructors chain into the three-argument one, so construction from code
        // and from XML both add the spinner.
        this(context, null);
    }

    public NoteProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
