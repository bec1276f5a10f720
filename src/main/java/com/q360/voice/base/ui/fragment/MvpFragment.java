/*
 * Base fragment that stores its presenter and forwards four lifecycle callbacks to a lazily
 * created FragmentMvpDelegate, passing itself as both the fragment and the callback. Each override
 * calls super first. As a result, the delegate creates the presenter after the fragment is
 * created, attaches the view once it exists, and detaches and destroys after the superclass has
 * torn down. Subclasses still supply createPresenter.
 */
package com.q360.voice.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.q360.middle.viper.ui.fragment.BaseFragment;
import com.q360.voice.base.mvp.FragmentMvpDelegate;
import com.q360.voice.base.mvp.MvpDelegate;
import com.q360.voice.base.mvp.MvpDelegateCallback;
import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.mvp.presenter.Presenter;

public abstract class MvpFragment<V extends MvpView, P extends Presenter<V>>  extends BaseFragment implements MvpDelegateCallback<V,P> {
    protected MvpDelegate mvpDelegate;
    protected P presenter;

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public V getMvpView() {
        // Unchecked cast; subclasses must implement V for it to hold.
        return (V) this;
    }

    @Override
    public void onCreate(@Nullable Bundle bundleState) {
        super.onCreate(bundleState);
        getMvpDelegate().onCreate(bundleState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    protected MvpDelegate<V, P> getMvpDelegate() {
        // Built on the first lifecycle call, onCreate, and reused after that; the raw constructor
        // call skips generic type checks.
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegate(this, this);
        }
        return mvpDelegate;
    }
}
