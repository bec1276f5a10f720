/*
 * Holds the binding, the presenter and its id for one Activity or Fragment. attach has to run
 * first: it builds the binding, obtains the presenter under an id that survives recreation through
 * the saved state, and pushes the presenter into the binding. onResume and onPause forward to the
 * presenter while one exists. The destroy callbacks return early during a configuration change, so
 * the registry entry stays for the recreated host. Otherwise they tear the presenter down and drop
 * it from the registry.
 */
package com.q360.middle.viper.core.binding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.q360.middle.viper.core.contract.PresenterHost;
import com.q360.middle.viper.core.presenter.BasePresenter;

import java.util.UUID;

/**
 * Viper 核心层 Presenter 代理：BasePresenterActivity/BasePresenterFragment 把生命周期交给它。
 * 它 inflate 数据绑定布局，从 PresenterRegistry 取回（重建时）或新建 Presenter，
 * 把 Presenter 设为绑定变量，并分发可见性和销毁。
 * <p>
 * 生命周期约定：onResume/onPause 分发 dispatchVisibility(true/false)；
 * 界面真正销毁时（Activity/Fragment 结束，不是配置变化）先 dispatchFirstVisibility(false)
 * ——Presenter 在这里收尾（断开连接、取消轮询），此后 isFirstLaunch() 为 false，
 * 迟到的异步结果都被丢弃——然后 dispatchDestroy()。
 */
public class PresenterDelegate<VB extends ViewDataBinding, P> {

    /**
     * Bundle key that carries the presenter id across recreation.
     */
    private static final String KEY_PRESENTER_ID = "viper_presenter_id";

    /**
     * Must be set before attach; when null, no binding variables are set.
     */
    private BindingConfig bindingConfig;
    private String presenterId;
    private BasePresenter presenter;
    private VB binding;

    public void setBindingConfig(BindingConfig bindingConfig) {
        this.bindingConfig = bindingConfig;
    }

    @SuppressWarnings("unchecked")
    public void attach(PresenterView<VB, P> view, PresenterHost<P> host, Bundle savedInstanceState) {
        if (view instanceof Activity) {
            // For an Activity the layout becomes the window content; for a Fragment it is inflated
            // without a parent and not attached.
            binding = DataBindingUtil.setContentView((Activity) view, view.getLayoutId());
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(view.getHostActivity()), view.getLayoutId(), null, false);
        }

        // The id is null on a first launch and restored after recreation; a missing id gets a new
        // random UUID, which means a new presenter.
        presenterId = savedInstanceState != null ? savedInstanceState.getString(KEY_PRESENTER_ID) : null;
        if (presenterId == null) {
            presenterId = UUID.randomUUID().toString();
        }
        PresenterRegistry registry = PresenterRegistry.getInstance();
        presenter = registry.resolve(presenterId, host);
        // Registered under the id whether it was found or newly made, so the next recreation can
        // find it.
        registry.register(presenterId, presenter);

        presenter.setView(view);
        // A null ViewModel marks a presenter that has not been attached. One kept across a
        // rotation already has its ViewModel, so attach() is not run twice.
        if (presenter.getViewModel() == null) {
            presenter.attach();
        }

        if (binding != null) {
            if (bindingConfig != null) {
                // Bindings return false for ids their layout does not declare, and that result is
                // ignored here.
                binding.setVariable(bindingConfig.getBindingVariableId(), presenter);
                if (bindingConfig.hasSecondaryVariableId()) {
                    binding.setVariable(bindingConfig.getSecondaryVariableId(), presenter.getViewModel());
                }
                BindingConfig.CustomBindingVariable[] variables = bindingConfig.getVariables();
                if (variables != null) {
                    for (BindingConfig.CustomBindingVariable variable : variables) {
                        binding.setVariable(variable.getVariableId(), variable.getObject());
                    }
                }
            }
            if (view instanceof LifecycleOwner) {
                // Needed so that LiveData used in binding expressions is observed against this
                // view's lifecycle.
                binding.setLifecycleOwner((LifecycleOwner) view);
            }
            // Applies the variables now instead of on the next frame, so the first draw already
            // shows bound values.
            binding.executePendingBindings();
        }
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        // Unchecked cast to the host's presenter type; null before attach and after destroy.
        return (P) presenter;
    }

    public VB getBinding() {
        return binding;
    }

    public void onResume() {
        if (presenter != null) {
            // The presenter's own onResume runs before visibility becomes true; onPause runs in
            // the same order before it becomes false.
            presenter.onResume();
            presenter.dispatchVisibility(true);
        }
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
            presenter.dispatchVisibility(false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved before attach, so a recreation then starts with a fresh id.
        if (presenterId != null) {
            outState.putString(KEY_PRESENTER_ID, presenterId);
        }
    }

    /**
     * 配置变化重建时保留 Presenter（按 id 在 PresenterRegistry 里取回），真正结束时收尾
     */
    public void onDestroyActivity(Activity activity) {
        // During a rotation the presenter and its registry entry are kept for the new instance,
        // which finds them through the saved id.
        if (activity.isChangingConfigurations()) {
            return;
        }
        destroy();
    }

    public void onDestroyView(Fragment fragment) {
        if (binding != null) {
            // Only the view bindings are released here; the presenter lives on until
            // onDestroyFragment.
            binding.unbind();
        }
    }

    public void onDestroyFragment(Fragment fragment) {
        Activity activity = fragment.getActivity();
        // When the fragment no longer has an activity, teardown goes ahead.
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        destroy();
    }

    private void destroy() {
        if (presenter == null) {
            return;
        }
        // A presenter that never got a ViewModel was never attached, so it gets no dispatches but
        // is still unregistered.
        if (presenter.getViewModel() != null) {
            presenter.dispatchFirstVisibility(false);
            presenter.dispatchDestroy();
        }
        PresenterRegistry.getInstance().unregister(presenterId);
        // Clearing the field makes a repeated destroy, and any later onResume or onPause, do
        // nothing.
        presenter = null;
    }
}
