package com.lorranor.intelligence.net.presenter.account;

import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.account.RegisterModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * Passes itself to RegisterModel as the callback and relays each outcome to registerView
 * unchanged.
 */
public class RegisterPresenter implements IModel.RegisterModel {

    /**
     * registerModel
     */
    private RegisterModel registerModel;

    /**
     * registerView
     */
    private IView.RegisterView registerView;

    /**
     * 构造函数
     *
     * @param registerView registerView
     */
    public RegisterPresenter(IView.RegisterView registerView) {
        this.registerModel = new RegisterModel(this);
        this.registerView = registerView;
    }

    /**
     * 开始加载接口返回数据
     *
     * @param unused   unused
     * @param password password
     * @param smsCode  smsCode
     * @param username username
     */
    public void startLoadRegister(String unused, String password, String smsCode, String username) {
        // The unused value, password, SMS code and username go to the model in this order. Nothing is
        // validated or trimmed here.
        registerModel.startLoadRegister(unused, password, smsCode, username);
    }

    /**
     * 加载成功
     *
     * @param registerEntity registerEntity
     */
    @Override
    public void loadRegisterSuccess(RegisterEntity registerEntity) {
        registerView.loadRegisterSuccess(registerEntity);
    }

    /**
     * 加载失败
     *
     * @param message message
     */
    @Override
    public void loadRegisterFail(String message) {
        // The failure message reaches the view as the model gave it.
        registerView.loadRegisterFail(message);
    }
}
