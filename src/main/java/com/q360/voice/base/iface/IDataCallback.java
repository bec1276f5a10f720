/*
 * Callback interface receiving either a typed result or an Error.
 */
package com.q360.voice.base.iface;

import com.q360.voice.base.retrofit.api.Error;

public interface IDataCallback<T> {
    void success(T data);

    void failure(Error error);
}
