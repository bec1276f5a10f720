package com.q360.voice.base.mvp.presenter;

/**
 * 界面持有的 Presenter 标记接口
 */
public interface IPresenter {
}
