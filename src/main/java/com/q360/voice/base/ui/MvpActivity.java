/*
 * Base activity that gets its presenter through a lazily created delegate, passing itself as the
 * callback. It implements the raw callback interface, so its Presenter-typed overrides cast into
 * the typed P accessors that subclasses use, and newPresenter is the only abstract hook. onCreate
 * and onDestroy run the superclass first, then forward to the delegate.
 */
package com.q360.voice.base.ui;

import android.os.Bundle;

import com.q360.middle.viper.ui.BaseActivity;
import com.q360.voice.base.mvp.ActivityMvpDelegate;
import com.q360.voice.base.mvp.ActivityMvpDelegateImpl;
import com.q360.voice.base.mvp.MvpDelegateCallback;
import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.mvp.presenter.BasePresenter;
import com.q360.voice.base.mvp.presenter.Presenter;

public  abstract class MvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity implements MvpDelegateCallback {

    protected ActivityMvpDelegate mvpDelegate;
    protected P presenter;

    @Override
    public void setPresenter(Presenter presenter) {
        // The cast selects the setPresenter(P) overload rather than recursing into this one. A
        // presenter that does not extend BasePresenter throws ClassCastException here.
        setPresenter((P) (BasePresenter) presenter);
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public Presenter getPresenter() {
        return getPresenterInstance();
    }

    public P getPresenterInstance(){
        return presenter;
    }
    public void setPresenter(P presenter){
        this.presenter = presenter;
    }

    public abstract P  newPresenter();
    @Override
    public V getMvpView() {
        // Unchecked cast: subclasses must themselves implement V.
        return (V) this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        // Created on first use, so onCreate and onDestroy share one delegate instance.
        if (mvpDelegate == null) {
            mvpDelegate = new ActivityMvpDelegateImpl(this, this);
        }
        return mvpDelegate;
    }
}
