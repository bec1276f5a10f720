/*
 * Fragment base with do-nothing defaults for the key, back-press and new-intent hooks, plus a
 * title-bar lookup that never makes callers check for a missing toolbar. By default keys are not
 * consumed. A back press is consumed only through an optional BackPressHandler.
 */
package com.q360.middle.viper.ui.fragment;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.q360.fastconnect.R;
import com.q360.middle.toolbar.CustomToolbar;
import com.q360.middle.viper.ui.BaseActivity;
import com.q360.middle.viper.ui.callback.BackPressHandler;

/**
 * Viper 抽象Fragment基类：宿主 BaseActivity 把按键和返回键先交给它
 */
public abstract class BaseFragment extends Fragment implements BaseActivity.KeyInterceptor, BaseActivity.BackPressInterceptor, NewIntentListener {

    /**
     * Created at most once per fragment and never added to any layout; later calls reuse it while
     * the host has no toolbar.
     */
    private CustomToolbar detachedTitleBar;

    /**
     * 宿主界面里 id 为 toolbar 的标题栏；宿主没有标题栏时返回一个不显示的标题栏，调用方不用判空
     */
    public CustomToolbar getTitleBar() {
        FragmentActivity activity = getActivity();
        // The instanceof test also fails for a missing view, because null is not an instance. A
        // toolbar view of another type falls through to the fallback.
        if (activity != null && activity.findViewById(R.id.toolbar) instanceof CustomToolbar) {
            return (CustomToolbar) activity.findViewById(R.id.toolbar);
        }
        // With no activity attached and no earlier fallback, this returns null.
        if (detachedTitleBar == null && activity != null) {
            detachedTitleBar = new CustomToolbar(activity);
        }
        return detachedTitleBar;
    }

    /**
     * 默认不拦截按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 宿主 Activity 收到新 Intent 时调用，默认不处理
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onBackIntercepted() {
        // Consumes the press only when this fragment also implements BackPressHandler and its
        // handler returns true; otherwise it returns false.
        return this instanceof BackPressHandler && ((BackPressHandler) this).handleBackPressed();
    }
}
