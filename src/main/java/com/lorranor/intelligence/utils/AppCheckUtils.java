/*
 * Lazily created, process-wide holder for one AppCheckEntity that other code reads and replaces
 * through the getter and setter.
 */
package com.lorranor.intelligence.utils;

import com.lorranor.intelligence.entity.upgrade.AppCheckEntity;

public class AppCheckUtils {
    private static AppCheckUtils appCheckUtils;

    public static AppCheckUtils getAppCheckUtils(){
        // The null check and the creation run under the String.class lock, so concurrent first
        // calls share one instance.
        synchronized (String.class) {
            if (appCheckUtils == null) {
                synchronized (String.class) {
                    appCheckUtils = new AppCheckUtils();
                }
            }
        }
        return appCheckUtils;
    }
    /**
     * Starts as an empty entity, so the getter returns non-null until someone sets null.
     */
    private AppCheckEntity appCheckEntity = new AppCheckEntity();

    public AppCheckEntity getAppCheckEntity() {
        return appCheckEntity;
    }

    public void setAppCheckEntity(AppCheckEntity appCheckEntity) {
        this.appCheckEntity = appCheckEntity;
    }

}
