/*
 * Text view that colours its own text through TextColorStyler as soon as it is built, using the
 * StyleFormat colour when one is set.
 */
package com.q360.common.module.style;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.q360.common.module.widget.H5ServiceTextView;

public class CustomColorTextView extends H5ServiceTextView implements TextStyledView {

    public CustomColorTextView(Context context) {
        this(context, null);
    }

    public CustomColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is applied once here; a StyleFormat set later reaches this view only if apply
        // runs again.
        init(context);
    }

    private void init(Context context) {
        TextColorStyler styler = new TextColorStyler(this);
        styler.apply();
    }

    @Override
    public View getView() {
        return this;
    }
}
