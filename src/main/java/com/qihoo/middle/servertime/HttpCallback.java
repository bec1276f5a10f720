/*
 * Receives either a result or an ErrorBundle from an asynchronous request.
 */
package com.qihoo.middle.servertime;

import com.qihoo.middle.servertime.net.ErrorBundle;

public interface HttpCallback<T> {
    void success(T response);

    void failure(ErrorBundle errorBundle);
}
