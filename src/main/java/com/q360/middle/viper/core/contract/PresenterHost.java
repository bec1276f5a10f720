package com.q360.middle.viper.core.contract;

/**
 * Viper 契约：能创建 Presenter 的宿主（Activity / Fragment）
 */
public interface PresenterHost<P> {
    P createPresenter();
}
