/*
 * Converts dp to pixels by multiplying by the display density and rounding to the nearest integer:
 * 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
 */
package com.q360.middle.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
