/*
 * Presenter contract: attach a view, detach it, then destroy.
 */
package com.q360.voice.base.mvp.presenter;

import com.q360.voice.base.mvp.view.MvpView;

public interface Presenter<V extends MvpView> {

    void attachView(V view);

    void detach();

    void destroy();
}
