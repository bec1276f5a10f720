/*
 * Fragment counterpart of the presenter activity. The delegate attaches in onCreateView, with this
 * fragment as host and view, and the root of the binding it produces becomes the fragment's view.
 * Resume and pause reach the delegate after the superclass runs, while destroy-view, destroy and
 * save-state reach it before the superclass. No binding config is set on the delegate here.
 * getContext is overridden to give the activity's application context, or null when the fragment
 * has no activity.
 */
package com.q360.middle.viper.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.q360.middle.viper.core.contract.PresenterHost;
import com.q360.middle.viper.core.binding.PresenterDelegate;
import com.q360.middle.viper.core.binding.PresenterView;
import com.q360.middle.viper.core.presenter.BasePresenter;
import com.q360.middle.viper.ui.fragment.BaseFragment;

/**
 * Fragment抽象基类 Presenter层抽象
 */
public abstract class BasePresenterFragment<P extends BasePresenter, VB extends ViewDataBinding> extends BaseFragment implements PresenterView<VB, P>, PresenterHost<P> {

    private final PresenterDelegate<VB, P> presenterDelegate = new PresenterDelegate<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenterDelegate.attach(this, this, savedInstanceState);
        // attach must leave the delegate with a binding, since its root is returned as the
        // fragment view.
        return presenterDelegate.getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenterDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // The delegate is called while the view still exists, before the superclass tears it down.
        presenterDelegate.onDestroyView(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenterDelegate.onDestroyFragment(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The delegate writes into the bundle before the superclass saves the fragment state.
        presenterDelegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Context getContext() {
        // getActivity is null while the fragment is detached, so callers of getContext must handle
        // a null result.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        }
        return null;
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    @Override
    public VB getBinding() {
        return presenterDelegate.getBinding();
    }
}
