/*
 * Groups a task's id, data and callback for storage in TaskRegistry.
 */
package com.q360.common.module.socket;

public class TaskInfo {
    public Object id;

    //任务数据
    public Object data;

    //任务回调
    public DeviceResultCallback callback;
}
