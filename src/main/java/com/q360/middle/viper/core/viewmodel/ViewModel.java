/*
 * Observable screen state linking a presenter view to a data source built on first use. setView
 * stores the view and onDestroy clears it. The remaining lifecycle hooks are empty for subclasses.
 * getRemoteDataSource asks getRepository, which by default calls createModel, and caches what that
 * repository's createRequest returns.
 */
package com.q360.middle.viper.core.viewmodel;

import androidx.databinding.BaseObservable;

import com.q360.middle.viper.core.binding.PresenterView;
import com.q360.middle.viper.core.model.Model;

/**
 * Viper 核心层 ViewModel：可观察的界面状态，持有数据仓库（Model）和它创建的数据源
 */
public class ViewModel extends BaseObservable {

    private PresenterView<?, ?> view;
    /**
     * 数据源只创建一次：同一个 ViewModel 的各步请求都走同一个连接/会话
     */
    private Object remoteDataSource;

    public void setView(PresenterView<?, ?> view) {
        this.view = view;
    }

    public PresenterView<?, ?> getView() {
        return view;
    }

    public void onCreate() {
    }

    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onFirstVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onDestroy() {
        view = null;
    }

    /**
     * 默认没有数据仓库；子类覆写 getRepository() 或 createModel()
     */
    public Model<?> createModel() {
        return null;
    }

    public Model<?> getRepository() {
        // Calls createModel again on every call, so getRemoteDataSource's cached field is what
        // keeps one source per ViewModel.
        return createModel();
    }

    /**
     * 第一次调用时由仓库创建，之后返回同一个实例；没有仓库时为 null
     */
    public synchronized Object getRemoteDataSource() {
        // The method is synchronized, so two threads calling at once still create only one source.
        // A null from the repository leaves the field null, so the next call tries again.
        if (remoteDataSource == null) {
            Model<?> repository = getRepository();
            if (repository != null) {
                remoteDataSource = repository.createRequest();
            }
        }
        return remoteDataSource;
    }
}
