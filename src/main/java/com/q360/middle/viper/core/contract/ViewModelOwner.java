package com.q360.middle.viper.core.contract;

/**
 * Viper 契约：持有并创建 ViewModel 的一方（Presenter）
 */
public interface ViewModelOwner<VM> {
    VM createViewModel();
}
