/*
 * Process-wide set of activity classes that handle their own screen setup. Callers check contains
 * to decide the notListed flag for ViperInjector.configure.
 */
package com.q360.middle.support;

import java.util.HashSet;
import java.util.Set;

/**
 * Viper 全局设置：登记过的界面类不使用默认的界面配置（见 ViperInjector.configure）
 */
public class ViperSettings {
    private static final ViperSettings INSTANCE = new ViperSettings();
    /**
     * Guarded by the synchronized methods, so adds and lookups from different threads do not race
     * on the HashSet.
     */
    private final Set<Class<?>> listed = new HashSet<>();

    private ViperSettings() {
    }

    public static ViperSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Class<?> clazz) {
        // Adding a class twice has no extra effect.
        listed.add(clazz);
    }

    public synchronized boolean contains(Class<?> clazz) {
        return listed.contains(clazz);
    }
}
