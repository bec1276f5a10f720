/*
 * Connects a ResetPasswordView to a ResetPasswordModel for a password reset.
 * startLoadResetPassword passes the username, new password and captcha to the model. The model's
 * success entity or failure message arrives in the two overrides, and each is forwarded to the
 * view without change.
 */
package com.lorranor.intelligence.net.presenter.account;

import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.account.ResetPasswordModel;
import com.lorranor.intelligence.net.view.IView;

public class ResetPasswordPresenter implements IModel.ResetPasswordModel {

    /**
     * resetPasswordModel
     */
    private ResetPasswordModel resetPasswordModel;

    /**
     * resetPasswordView
     */
    private IView.ResetPasswordView resetPasswordView;

    /**
     * 构造函数
     *
     * @param resetPasswordView resetPasswordView
     */
    public ResetPasswordPresenter(IView.ResetPasswordView resetPasswordView) {
        // The model receives this presenter as its callback target, which is how results return
        // here before reaching the view.
        this.resetPasswordModel = new ResetPasswordModel(this);
        this.resetPasswordView = resetPasswordView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param username username
     * @param password password
     * @param captcha  captcha
     */
    public void startLoadResetPassword(String username, String password, String captcha) {
        // The three values go to the model in this order, unchanged and unvalidated, so they must
        // match the model's parameter order.
        resetPasswordModel.startLoadResetPassword(username, password, captcha);
    }

    /**
     * 加载成功
     *
     * @param resetPasswordEntity resetPasswordEntity
     */
    @Override
    public void loadResetPasswordSuccess(ResetPasswordEntity resetPasswordEntity) {
        // The entity is handed to the view as the model delivered it.
        resetPasswordView.loadResetPasswordSuccess(resetPasswordEntity);
    }

    /**
     * 加载失败
     *
     * @param message message
     */
    @Override
    public void loadResetPasswordFail(String message) {
        resetPasswordView.loadResetPasswordFail(message);
    }
}
