/*
 * Marker interface for models, nesting a success-or-Error result callback.
 */
package com.q360.voice.base.mvp.model;

import com.q360.voice.base.retrofit.api.Error;

public interface MvpModel {

    interface Callback2<T> {
        void success(T data);

        void failure(Error error);
    }

}
