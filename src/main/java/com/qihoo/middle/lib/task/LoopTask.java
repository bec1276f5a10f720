/*
 * Runs runStep repeatedly on its own named thread between start and shutdown, then calls onStopped
 * once with any error. The volatile stopped flag and the thread field together end the loop, and
 * fail stores an error before shutting down so that onStopped receives it.
 */
package com.qihoo.middle.lib.task;

public abstract class LoopTask implements Runnable {

    public volatile Thread thread = null;
    protected volatile String threadName = "";

    private volatile boolean stopped = false;
    private volatile boolean finished = true;// 线程是否已退出
    private volatile Exception error = null;
    private volatile long iterations = 0;

    public LoopTask() {
        // A new task counts as stopped, so the first start call launches a thread.
        stopped = true;
        threadName = this.getClass().getSimpleName();
    }

    public LoopTask(String name) {
        stopped = true;
        threadName = name;
    }

    public synchronized void start() {
        if(stopped) {
            thread = new Thread(this, threadName);
            stopped = false;
            iterations = 0;
            thread.start();
        }
    }

    @Override
    public final void run() {
        try {
            finished = false;
            onStart();
            // Also exits when shutdown nulls thread or a later start replaces it, so an old thread
            // stops even if start runs again before it notices.
            while(!stopped && thread == Thread.currentThread()) {
                runStep();
                iterations += 1;
            }
        } catch (Exception t) {
            if (error == null) {
                error = t;
            }
        } finally {
            finished = true;
            onStopped(error);
            error = null;
        }
    }

    protected abstract void runStep() throws Exception;

    protected void onStart() throws Exception {
    }

    protected abstract void onStopped(Exception error);

    public synchronized void shutdown() {
        if(thread != null && !stopped) {
            stopped = true;
            thread.interrupt();
            thread = null;
        }
    }

    public synchronized void fail(Exception error) {
        this.error = error;
        shutdown();
    }

    public boolean isShutdown() {
        return this.finished;
    }
}
