/*
 * Paints the backgrounds of a set of styled views, either with a rounded fill in the theme colour
 * or with a drawable from the caller.
 */
package com.q360.common.module.style;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.api.bean.StyleFormat;
import com.q360.fastconnect.R;
import com.q360.middle.utils.DensityUtils;

public class BackgroundStyler implements Styleable {
    /**
     * Null only when null is passed explicitly; a constructor call with no views gives an empty
     * array, so nothing is painted.
     */
    private StyledView[] views;

    public BackgroundStyler(StyledView... views) {
        this.views = views;
    }

    @Override
    public void apply() {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                StyledView view = views[i];

                // The resource colour is the fallback; a StyleFormat held by MainThreadHandler
                // replaces it when set.
                int color = view.getView().getResources().getColor(R.color.fc_common_h5_help_color);

                StyleFormat styleFormat = MainThreadHandler.getInstance().getStyleFormat();
                if(styleFormat != null){
                    color = styleFormat.getColor();
                }
                // The 25 dp corner radius is turned into pixels for this view's display.
                int radius = DensityUtils.dp2px(view.getView().getContext(), 25);

                // Each view gets its own GradientDrawable, so changing one background leaves the
                // others alone.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadius(radius);
                view.getView().setBackground(gradientDrawable);
            }
        }
    }

    @Override
    public void applyDrawable(Drawable drawable) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                StyledView view = views[i];

                // The first view gets the drawable itself; the others get their own instance from its constant state.
                Drawable.ConstantState state = drawable != null ? drawable.getConstantState() : null;
                // A null drawable clears every background; a drawable without constant state goes
                // on all views as one shared instance.
                view.getView().setBackground(i > 0 && state != null ? state.newDrawable() : drawable);
            }
        }
    }
}
