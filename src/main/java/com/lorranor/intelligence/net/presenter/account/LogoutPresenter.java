/*
 * Connects a LogoutView to a LogoutModel. startLoadLogout hands the token to the model. The model
 * reports back through loadLogoutSuccess or loadLogoutFail, and each of these forwards its
 * argument to the view as received.
 */
package com.lorranor.intelligence.net.presenter.account;

import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.account.LogoutModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * Logout接口的中间人
 */
public class LogoutPresenter implements IModel.LogoutModel {

    /**
     * logoutModel
     */
    private LogoutModel logoutModel;

    /**
     * logoutView
     */
    private IView.LogoutView logoutView;

    /**
     * 构造函数
     *
     * @param logoutView logoutView
     */
    public LogoutPresenter(IView.LogoutView logoutView) {
        // The new model is given this presenter as its listener, so its success and failure
        // results come back through the overrides below.
        this.logoutModel = new LogoutModel(this);
        this.logoutView = logoutView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param token token
     */
    public void startLoadLogout(String token) {
        // The token goes through unchanged.
        logoutModel.startLoadLogout(token);
    }

    /**
     * 加载成功
     *
     * @param logoutEntity logoutEntity
     */
    @Override
    public void loadLogoutSuccess(LogoutEntity logoutEntity) {
        logoutView.loadLogoutSuccess(logoutEntity);
    }

    /**
     * 加载失败
     *
     * @param message message
     */
    @Override
    public void loadLogoutFail(String message) {
        logoutView.loadLogoutFail(message);
    }
}
