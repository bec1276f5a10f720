/*
 * Contract for objects that restyle themselves, or a given drawable, on demand.
 */
package com.q360.common.module.style;

/**
 * 跟随宿主样式（StyleFormat）着色
 */
public interface Styleable {
    void apply();

    void applyDrawable(android.graphics.drawable.Drawable drawable);
}
