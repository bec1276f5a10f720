package com.q360.voice.base.mvp.view;

/**
 * MVP 的 View 标记接口
 */
public interface MvpView {
}
