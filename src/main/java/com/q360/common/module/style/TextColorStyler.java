/*
 * Sets the text colour of the given views to the StyleFormat colour, or to the
 * fc_common_h5_help_color resource when none is set.
 */
package com.q360.common.module.style;

import android.widget.TextView;

import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.api.bean.StyleFormat;
import com.q360.fastconnect.R;

public class TextColorStyler implements TextStyleable {
    private TextStyledView[] textViews;

    public TextColorStyler(TextStyledView... textViews) {
        this.textViews = textViews;
    }

    @Override
    public void apply() {
        if (textViews != null) {
            for (int i = 0; i < textViews.length; i++) {
                TextStyledView view = textViews[i];
                int color = view.getView().getResources().getColor(R.color.fc_common_h5_help_color);
                StyleFormat styleFormat = MainThreadHandler.getInstance().getStyleFormat();

                if (styleFormat != null) {
                    color = styleFormat.getColor();
                }
                ((TextView) view.getView()).setTextColor(color);
            }
        }
    }
}
