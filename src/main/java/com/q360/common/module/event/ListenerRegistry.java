/*
 * Keeps event listeners for each integer event type and delivers events to them in sorted order.
 * All methods synchronize on the registry, so listener callbacks run while its lock is held.
 */
package com.q360.common.module.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ListenerRegistry {
    HashMap<Integer, List<EventListener>> listeners = new HashMap<>();

    public synchronized void addListener(int type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }

        list.add(listener);

        // Re-sorting after each add relies on EventListener's natural ordering, which sets the
        // delivery order in dispatch.
        Collections.sort(list);
    }

    public synchronized void removeListener(int type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            if(listener != null){
                // onCleared is called whenever the type has a list, even if this listener is not
                // in it.
                listener.onCleared();
                list.remove(listener);
            }
        }
        // Drops the type's entry once its list is empty, so dispatch finds nothing for that type.
        if(list == null || list.isEmpty()){
            if(listeners.containsKey(type))
                listeners.remove(type);
        }

    }

    /**
     * Unlike removeListener, this method does not call onCleared on the listeners it removes.
     */
    public synchronized void clearListeners(int type){
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.clear();
        }

        if(listeners.containsKey(type))
            listeners.remove(type);
    }

    public synchronized void dispatch(int type, Object object) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            for (EventListener listener : list) {
                // A ConsumableListener receives consume instead of onEvent. If it returns false,
                // delivery continues to the next listener.
                if (listener instanceof ConsumableListener) {
                    // a consuming listener stops delivery to the remaining listeners
                    boolean consume = ((ConsumableListener) listener).consume(type, object);
                    if (consume)
                        return;

                } else
                    listener.onEvent(type, object);
            }
        }
    }


}
