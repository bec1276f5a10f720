/*
 * Reports whether the debug overlay is on, read from a system property.
 */
package com.q360.fastconnect;

/**
 * 调试浮层开关（系统属性 fastconnect.debug=true 时打开）
 */
public class FCDebug {
    private FCDebug() {
    }

    public static boolean toggle() {
        // Boolean.getBoolean is true only when the property exists and equals "true", ignoring
        // case.
        return Boolean.getBoolean("fastconnect.debug");
    }
}
