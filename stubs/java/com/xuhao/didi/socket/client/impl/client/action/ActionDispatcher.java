// Stand-in for the OkSocket TCP client library (com.xuhao.didi, no registry here serves it), used by
// the hotspot step of adding a camera. Written from the callers; a small working client over
// java.net.Socket.
package com.xuhao.didi.socket.client.impl.client.action;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event of a connection to its registered receivers, through the options' thread-mode
 * token, or on the main looper when there is none.
 */
public class ActionDispatcher {

    /** One event delivery; the token runs it. */
    public abstract static class ActionRunnable implements Runnable {
    }

    /** One call on one receiver. */
    public interface Action {
        void on(SocketActionAdapter receiver);
    }

    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private OkSocketOptions options;

    public void setOptions(OkSocketOptions options) {
        this.options = options;
    }

    public void register(SocketActionAdapter receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregister(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    public void dispatch(final Action action) {
        ActionRunnable runnable = new ActionRunnable() {
            @Override
            public void run() {
                for (SocketActionAdapter receiver : receivers) {
                    action.on(receiver);
                }
            }
        };
        OkSocketOptions.ThreadModeToken token = options == null ? null : options.getCallbackThreadModeToken();
        if (token != null) {
            token.handleCallbackEvent(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
