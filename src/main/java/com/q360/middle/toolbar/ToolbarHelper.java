/*
 * Wraps an optional CustomToolbar so that callers can set or clear the title without checking for
 * null.
 */
package com.q360.middle.toolbar;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 标题栏辅助：设置标题和标题颜色，恢复默认
 */
public class ToolbarHelper {
    private final CustomToolbar toolbar;

    /**
     * toolbar 可以为 null（界面没有标题栏），此时各方法什么都不做
     */
    public ToolbarHelper(CustomToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * colorRes is a color resource id resolved through ContextCompat.getColor, not an ARGB value.
     */
    public void setTitleWithColor(String title, int colorRes) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), colorRes));
    }

    /**
     * 清空标题，恢复默认颜色
     */
    public void resetTitleBar() {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle("");
        // Black is the value written back on reset, whatever colour the toolbar started with.
        toolbar.setTitleTextColor(Color.BLACK);
    }
}
