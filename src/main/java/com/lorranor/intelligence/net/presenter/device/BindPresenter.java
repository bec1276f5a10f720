/*
 * Forwards a bind request from an IView.BindView to BindModel and routes the model's success
 * entity or error text back to the view.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.BindEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.BindModel;
import com.lorranor.intelligence.net.view.IView;

public class BindPresenter implements IModel.BindModel {
    private BindModel bindModel;
    private IView.BindView bindView;

    public BindPresenter(IView.BindView bindView) {
        bindModel = new BindModel(this);
        this.bindView = bindView;
    }

    /**
     * Arguments reach the model in type, id, token order, with no validation in between, so null
     * values pass through unchanged.
     */
    public void startLoadBind(String type, String id, String token) {
        bindModel.startLoadBind(type, id, token);
    }

    @Override
    public void loadBindSuccess(BindEntity bindEntity) {
        bindView.loadBindSuccess(bindEntity);
    }

    @Override
    public void loadBindFail(String mErrorInfo) {
        bindView.loadBindFail(mErrorInfo);
    }
}
