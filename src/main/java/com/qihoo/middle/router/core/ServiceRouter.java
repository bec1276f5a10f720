/*
 * Lazily creates and caches one instance per service class, reached through a single shared
 * router.
 */
package com.qihoo.middle.router.core;

import java.util.HashMap;
import java.util.Map;

// 服务路由的中间层
public class ServiceRouter {

    private Map<Class, Object> instances = new HashMap<>();

    private ServiceRouter() {
    }

    private static class InstanceHolder {
        private static final ServiceRouter instance = new ServiceRouter();
    }

    public static ServiceRouter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Creates the class with its no-argument constructor on the first request and returns the
     * cached object afterwards; returns null when instantiation throws either caught exception,
     * and the cast to T is unchecked.
     */
    public <T> T getService(Class<? extends BaseService> clazz) {
        try {
            if (!instances.containsKey(clazz)) {
                Object instance = clazz.newInstance();
                instances.put(clazz, instance);
                return (T) instance;
            }

            return (T) instances.get(clazz);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

}
