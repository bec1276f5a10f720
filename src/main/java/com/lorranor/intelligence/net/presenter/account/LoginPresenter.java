package com.lorranor.intelligence.net.presenter.account;

import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.account.LoginModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * Login接口的中间人
 */
public class LoginPresenter implements IModel.LoginModel {

    /**
     * loginModel
     */
    private LoginModel loginModel;

    /**
     * loginView
     */
    private IView.LoginView loginView;

    /**
     * 构造函数
     *
     * @param loginView loginView
     */
    public LoginPresenter(IView.LoginView loginView) {
        // Gives LoginModel this presenter as its callback, so login results reach loginView only
        // through here.
        this.loginModel = new LoginModel(this);
        this.loginView = loginView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param pcMac pcMac
     * @param username username
     * @param password password
     * @param languageCode languageCode
     */
    public void startLoadLogin(String pcMac, String username, String password, String languageCode) {
        // The four values go to the model in this order and unchanged. Nothing is validated
        // at this layer.
        loginModel.startLoadLogin(pcMac, username, password, languageCode);
    }

    /**
     * 加载成功
     *
     * @param loginEntity loginEntity
     */
    @Override
    public void loadLoginSuccess(LoginEntity loginEntity) {
        loginView.loadLoginSuccess(loginEntity);
    }

    /**
     * 加载失败
     *
     * @param message message
     */
    @Override
    public void loadLoginFail(String message) {
        // The failure message reaches the view exactly as the model reported it.
        loginView.loadLoginFail(message);
    }
}
