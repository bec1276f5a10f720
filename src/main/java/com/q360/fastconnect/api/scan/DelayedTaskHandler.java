/*
 * Runs SocketTasks one at a time on the handler's looper, starting each only after the previous
 * one was ended by finishTask or ran out of time. postTask and finishTask repost their work onto
 * the looper, so queue and current are only touched on that thread. next takes the queue head,
 * arms a timeout of time ms (5000 by default), then executes it. When the timeout fires it clears
 * current, calls onTimeout and moves on to the next task.
 */
package com.q360.fastconnect.api.scan;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 顺序执行设备请求：一次只执行一个，收到应答（finishTask）或超时后执行下一个
 */
public class DelayedTaskHandler extends Handler {
    private final Queue<SocketTask> queue = new ArrayDeque<>();
    private long time = 5000L;
    private SocketTask current;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            SocketTask task = current;
            current = null;
            if (task != null) {
                task.onTimeout();
            }
            next();
        }
    };

    public DelayedTaskHandler(Looper looper) {
        super(looper);
    }

    /**
     * Only tasks started after this call get the new delay; a timeout already armed keeps its old
     * one.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void postTask(final SocketTask task) {
        post(new Runnable() {
            @Override
            public void run() {
                queue.add(task);
                if (current == null) {
                    next();
                }
            }
        });
    }

    /**
     * 当前请求已收到应答
     */
    public void finishTask() {
        post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    removeCallbacks(timeoutRunnable);
                    current = null;
                    next();
                }
            }
        });
    }

    private void next() {
        SocketTask task = queue.poll();
        if (task == null) {
            return;
        }
        current = task;
        postDelayed(timeoutRunnable, time);
        task.execute();
    }
}
