/*
 * Maps string keys to presenters in one shared instance. register and unregister add and drop
 * entries, and resolve looks up a presenter by id, falling back to the host's createPresenter when
 * the id has no entry. The three map operations are synchronized on the instance, so their map
 * changes do not interleave.
 */
package com.q360.middle.viper.core.binding;

import androidx.databinding.ViewDataBinding;

import com.q360.middle.viper.core.contract.PresenterHost;
import com.q360.middle.viper.core.presenter.BasePresenter;
import com.q360.middle.viper.core.viewmodel.ViewModel;

import java.util.HashMap;

/**
 * Viper 核心层 注册管理类
 */
class PresenterRegistry {

    private static PresenterRegistry instance;
    private final HashMap<String, BasePresenter<? extends ViewModel, ? extends ViewDataBinding>> presenters = new HashMap<>();

    private PresenterRegistry() {
    }

    static PresenterRegistry getInstance() {
        // The instance is created on the first getInstance call and reused for every later call.
        if (instance == null) {
            instance = new PresenterRegistry();
        }
        return instance;
    }

    synchronized void register(String key, BasePresenter<? extends ViewModel, ? extends ViewDataBinding> presenter) {
        presenters.put(key, presenter);
    }

    synchronized void unregister(String key) {
        presenters.remove(key);
    }

    @SuppressWarnings("unchecked")
    synchronized <VM extends ViewModel, VB extends ViewDataBinding> BasePresenter<VM, VB> resolve(String presenterId, PresenterHost<?> host) {
        BasePresenter<VM, VB> presenter = (BasePresenter<VM, VB>) presenters.get(presenterId);
        if (presenter == null) {
            // A presenter made here is returned but not put into the map, so a later resolve with
            // the same id asks the host to create another one.
            presenter = (BasePresenter<VM, VB>) host.createPresenter();
        }
        return presenter;
    }
}
