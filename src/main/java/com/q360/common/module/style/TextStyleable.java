/*
 * Contract for text styling, applied on demand through apply.
 */
package com.q360.common.module.style;

/**
 * 跟随宿主样式（StyleFormat）着色
 */
public interface TextStyleable {
    void apply();
}
