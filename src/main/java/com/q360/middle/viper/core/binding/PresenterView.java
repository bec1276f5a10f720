package com.q360.middle.viper.core.binding;

import android.app.Activity;
import android.content.Context;

import androidx.databinding.ViewDataBinding;

/**
 * Viper 界面层：Presenter 所绑定的界面（Activity 或 Fragment）
 */
public interface PresenterView<VB extends ViewDataBinding, P> {
    Context getContext();

    Activity getHostActivity();

    VB getBinding();

    /**
     * 数据绑定布局，PresenterDelegate 用它来 inflate
     */
    int getLayoutId();
}
