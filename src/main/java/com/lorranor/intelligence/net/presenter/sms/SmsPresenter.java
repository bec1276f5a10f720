/*
 * Asks SmsModel for an SMS code for a phone number and reports the result to an SmsView. The
 * presenter is the model's callback, and its overrides forward the SmsCodeEntity or the failure
 * text straight to the view.
 */
package com.lorranor.intelligence.net.presenter.sms;

import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.sms.SmsModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * @描述 访问服务端获取Sms数据，Presenter层
 */

public class SmsPresenter implements IModel.SmsModel {
    private SmsModel smsModel;
    private IView.SmsView smsView;

    public SmsPresenter(IView.SmsView smsView) {
        this.smsModel = new SmsModel(this);
        this.smsView = smsView;
    }

    /**
     * Only phone and type are forwarded; this request carries no token argument.
     */
    public void startLoadSms(String phone, String type) {
        smsModel.startLoadSms(phone, type);
    }

    @Override
    public void loadSmsSuccess(SmsCodeEntity smsCodeEntity) {
        smsView.loadSmsSuccess(smsCodeEntity);
    }

    @Override
    public void loadSmsFail(String msg) {
        smsView.loadSmsFail(msg);
    }
}
