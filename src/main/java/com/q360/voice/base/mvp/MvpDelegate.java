/*
 * Lifecycle hooks that a host component forwards to its MVP delegate, each matching the host
 * callback of the same name.
 */
package com.q360.voice.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.mvp.presenter.Presenter;

public interface MvpDelegate<V extends MvpView,P extends Presenter<V>> {

    void onDestroy();
    void onViewCreated(View view, Bundle savedInstanceState);
    void onCreate(Bundle savedInstanceState);
    void onDestroyView();
}
