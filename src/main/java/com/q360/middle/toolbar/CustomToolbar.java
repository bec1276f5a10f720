/*
 * Toolbar for SDK screens. When created from layout XML through the two-argument constructor, a
 * tap on its navigation icon triggers the host activity's back handling.
 */
package com.q360.middle.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * SDK 界面顶部标题栏
 */
public class CustomToolbar extends Toolbar {

    public CustomToolbar(Context context) {
        super(context);
    }

    /**
     * Only this constructor installs the navigation listener; the one- and three-argument
     * constructors do not.
     */
    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里的返回图标（app:navigationIcon）点了和系统返回键一样
        setNavigationOnClickListener(v -> {
            // Does something only when the context passed in is an Activity itself.
            if (context instanceof Activity) ((Activity) context).onBackPressed();
        });
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }
}
