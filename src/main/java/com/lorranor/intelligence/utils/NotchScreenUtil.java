package com.lorranor.intelligence.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * @description: 屏幕真实尺寸（含刘海、状态栏和导航栏区域）
 **/
public class NotchScreenUtil {

    /**
     * {width, height} of the whole display in pixels, notch and system bars included, in the
     * current orientation. The players read index 1 in portrait and use it as the landscape width.
     */
    public static int[] getNotchSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return new int[]{point.x, point.y};
    }
}
