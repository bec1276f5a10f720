/*
 * One device request run by DelayedTaskHandler; taskType is a free int tag that stays zero until
 * set.
 */
package com.q360.fastconnect.api.scan;

/**
 * 一步设备请求：execute 发出请求，超时未收到应答时 onTimeout
 */
public abstract class SocketTask {
    private int taskType;

    public abstract void execute();

    public abstract void onTimeout();

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskType() {
        return taskType;
    }
}
