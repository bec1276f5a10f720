/*
 * Activity base that runs a presenter through a PresenterDelegate. onCreate first does the
 * BaseActivity setup, then gives the delegate the subclass's binding config and attaches with this
 * activity as both presenter host and view. Resume, pause, save and destroy are forwarded to the
 * delegate after the superclass handles each one. As a PresenterView, the activity returns itself
 * as host activity and the application context as context.
 */
package com.q360.middle.viper.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.q360.middle.viper.core.contract.PresenterHost;
import com.q360.middle.viper.core.binding.BindingConfig;
import com.q360.middle.viper.core.binding.PresenterDelegate;
import com.q360.middle.viper.core.binding.PresenterView;
import com.q360.middle.viper.core.presenter.BasePresenter;

/**
 * Activity抽象基类 Presenter层抽象
 */
public abstract class BasePresenterActivity<P extends BasePresenter, VB extends ViewDataBinding> extends BaseActivity implements PresenterHost<P>, PresenterView<VB, P> {

    private final PresenterDelegate<VB, P> presenterDelegate = new PresenterDelegate<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is handed over before attach, so it is already set when the delegate
        // attaches.
        presenterDelegate.setBindingConfig(createBindingConfig());
        presenterDelegate.attach(this, this, savedInstanceState);
    }

    protected abstract BindingConfig createBindingConfig();

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // A presenter's getContext therefore yields the application context. Anything needing the
        // activity itself must go through getActivity, which uses getHostActivity.
        return getApplicationContext();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public VB getBinding() {
        return presenterDelegate.getBinding();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenterDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenterDelegate.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate hears of the destruction only after the superclass has run its own
        // onDestroy.
        presenterDelegate.onDestroyActivity(this);
    }
}
