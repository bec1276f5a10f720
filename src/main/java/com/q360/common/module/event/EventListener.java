/*
 * Base for bus listeners that carry a fixed priority, 0 by default, and an ordering where higher
 * priority sorts first.
 */
package com.q360.common.module.event;

/**
 * 事件监听；priority 大的先收到（ListenerRegistry 按它排序）
 */
public abstract class EventListener implements Comparable<EventListener> {
    private final int priority;

    public EventListener() {
        this(0);
    }

    public EventListener(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public abstract void onEvent(int type, Object object);

    /**
     * 从 ListenerRegistry 移除时调用
     */
    public void onCleared() {
    }

    @Override
    public int compareTo(EventListener other) {
        // Arguments are swapped, so for this=2 and other=5 the result is 1 and the priority-5
        // listener sorts earlier.
        return Integer.compare(other.priority, priority);
    }
}
