package com.q360.voice.base.mvp;

import android.os.Bundle;

import com.q360.voice.base.mvp.presenter.Presenter;
import com.q360.voice.base.mvp.view.MvpView;

/**
 * Activity 的 MVP 代理：onCreate 创建 Presenter 并绑定 View，onDestroy 解绑并销毁
 */
public interface ActivityMvpDelegate<V extends MvpView, P extends Presenter<V>> {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();
}
