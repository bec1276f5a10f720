/*
 * Base for presenters that own a view model and forward lifecycle events to it. attach builds the
 * view model through createViewModel, hands it the current view and calls its onCreate, so a view
 * set before attach reaches the view model at creation. The dispatch methods call the view model
 * directly and need attach to have run first. setView can swap the view at any time and also
 * passes it to an existing view model. getContext, getActivity and getBinding return null while no
 * view is set.
 */
package com.q360.middle.viper.core.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.q360.middle.viper.core.contract.ViewModelOwner;
import com.q360.middle.viper.core.binding.PresenterView;
import com.q360.middle.viper.core.viewmodel.ViewModel;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Viper 核心层 Presenter 通用抽象基类
 */
public abstract class BasePresenter<VM extends ViewModel, VB extends ViewDataBinding> implements ViewModelOwner<VM>, Serializable {

    private VM viewModel;
    private PresenterView<VB, ? extends BasePresenter> view;
    /**
     * Cached on the first getActivity() call while a view is set, and cleared whenever setView()
     * is called.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Stays true until dispatchFirstVisibility runs for the first time.
     */
    private boolean firstLaunch = true;

    public BasePresenter() {
    }

    public void attach() {
        // Each attach call builds a fresh view model and replaces the previous one without calling
        // its onDestroy.
        viewModel = createViewModel();
        viewModel.setView(view);//view是注入绑定的类
        viewModel.onCreate();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void dispatchVisibility(boolean isVisibleToUser) {
        viewModel.onVisibilityChanged(isVisibleToUser);
    }

    public void dispatchFirstVisibility(boolean isVisibleToUser) {
        if (firstLaunch) {
            // The flag clears only once, but the view model is notified on every call.
            firstLaunch = false;
        }
        viewModel.onFirstVisibilityChanged(isVisibleToUser);
    }

    public void dispatchDestroy() {
        viewModel.onDestroy();
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public Context getContext() {
        if (view != null) {
            return view.getContext();
        }
        return null;
    }

    public Activity getActivity() {
        if (view != null) {
            if (activityRef == null) {
                // If the weak reference has been cleared, get returns null and the reference is
                // not rebuilt until setView resets it.
                activityRef = new WeakReference<>(view.getHostActivity());
            }
            return activityRef.get();
        }
        return null;
    }

    public VB getBinding() {
        if (view != null) {
            return view.getBinding();
        }
        return null;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void setView(PresenterView<VB, ? extends BasePresenter> view) {
        this.view = view;
        // Dropping the cached reference makes the next getActivity read the host activity of the
        // new view.
        this.activityRef = null;
        if (viewModel != null) {
            BasePresenter.this.viewModel.setView(view);
        }
    }
}
