/*
 * Presenter base holding its view only through a WeakReference.
 */
package com.q360.voice.base.mvp.presenter;

import com.q360.voice.base.mvp.view.MvpView;

import java.lang.ref.WeakReference;

/**
 * MVP Presenter 基类：弱引用持有 View，detach 后 getView() 为 null
 */
public class BasePresenter<V extends MvpView> implements Presenter<V>, IPresenter {
    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        // Replaces any earlier reference. The view can still be garbage-collected, so getView may
        // return null without detach.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void detach() {
        // A second detach, or one before any attach, does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void destroy() {
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        // True only while attached and while the view is still reachable.
        return getView() != null;
    }
}
