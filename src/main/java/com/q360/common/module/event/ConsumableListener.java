/*
 * A listener variant whose handler reports whether it consumed the event; both consume and the
 * plain onEvent path forward to onConsume.
 */
package com.q360.common.module.event;

/**
 * 可消费的事件监听：onConsume 返回 true 时，同类型后面的监听不再收到该事件
 */
public abstract class ConsumableListener extends EventListener {

    public ConsumableListener(int priority) {
        super(priority);
    }

    public abstract boolean onConsume(int type, Object object);

    public boolean consume(int type, Object object) {
        return onConsume(type, object);
    }

    @Override
    public void onEvent(int type, Object object) {
        // The boolean is discarded on this path; only consume hands it back.
        onConsume(type, object);
    }
}
