/*
 * Process-wide map from task keys to TaskInfo, created lazily through a holder class on the first
 * getInstance call.
 */
package com.q360.common.module.socket;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class TaskRegistry {
    private Map<Object,TaskInfo> tasks;
    
    public static class SingletonHolder {
        private static final TaskRegistry INSTANCE = new TaskRegistry();
    }

    public static TaskRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TaskRegistry() {
        // Each single call is synchronized; LinkedHashMap keeps insertion order.
        tasks = Collections.synchronizedMap(new LinkedHashMap<Object,TaskInfo>());
    }

    public void register(Object k,TaskInfo d) {
        // A key already present is overwritten, dropping its earlier task.
        tasks.put(k,d);
    }

    public TaskInfo unregister(Object params) {
        // Returns null when nothing is registered under the key.
        return tasks.remove(params);
    }

    public TaskInfo getTask(Object deviceData) {
        return tasks.get(deviceData);
    }

    public void clear() {
        tasks.clear();
    }
}
