/*
 * Runs a presenter's life for one Activity in a fixed order of calls on the callback, which owns
 * the presenter reference. onCreate must run before onDestroy has anything to tear down. This
 * class keeps no presenter of its own.
 */
package com.q360.voice.base.mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.q360.voice.base.mvp.presenter.Presenter;
import com.q360.voice.base.mvp.view.MvpView;

import java.util.Objects;

/**
 * ActivityMvpDelegate 的实现，和 FragmentMvpDelegate 一样：创建 Presenter、交给回调保存、
 * attachView；销毁时 detach 再 destroy
 */
public class ActivityMvpDelegateImpl<V extends MvpView, P extends Presenter<V>> implements ActivityMvpDelegate<V, P> {
    protected Activity activity;
    private final MvpDelegateCallback<V, P> delegateCallback;

    public ActivityMvpDelegateImpl(@NonNull Activity activity, @NonNull MvpDelegateCallback<V, P> delegateCallback) {
        // Both arguments are checked even with @NonNull, because that annotation is not enforced
        // at run time.
        Objects.requireNonNull(activity, "Activity is null!");
        Objects.requireNonNull(delegateCallback, "MvpDelegateCallback is null!");
        this.activity = activity;
        this.delegateCallback = delegateCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null presenter fails with IllegalStateException before anything is stored.
        P presenter = delegateCallback.createPresenter();
        if (presenter == null) {
            throw new IllegalStateException("Presenter returned from createPresenter() is null");
        }
        // The presenter is stored before the view is fetched. A null view therefore throws
        // NullPointerException after storing but before attaching.
        delegateCallback.setPresenter(presenter);
        V view = delegateCallback.getMvpView();
        Objects.requireNonNull(view, "View returned from getMvpView() is null");
        presenter.attachView(view);
    }

    @Override
    public void onDestroy() {
        // Does nothing if no presenter was stored, for example when onCreate threw. detach always
        // runs before destroy.
        P presenter = delegateCallback.getPresenter();
        if (presenter != null) {
            presenter.detach();
            presenter.destroy();
        }
    }
}
