/*
 * Relays a bind-code request from an IView.ApplyBindCodeView to ApplyBindCodeModel, then hands
 * whatever the model reports as success or failure back to that same view unchanged; the presenter
 * does no checking or transformation of its own.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.ApplyBindCodeEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.ApplyBindCodeModel;
import com.lorranor.intelligence.net.view.IView;

public class ApplyBindCodePresenter implements IModel.ApplyBindCodeModel {
    private ApplyBindCodeModel applyBindCodeModel;
    private IView.ApplyBindCodeView applyBindCodeView;

    public ApplyBindCodePresenter(IView.ApplyBindCodeView applyBindCodeView) {
        applyBindCodeModel = new ApplyBindCodeModel(this);
        this.applyBindCodeView = applyBindCodeView;
    }

    public void startLoadApplyBindCode(String token) {
        // Only the token is passed, and the model instance built in the constructor serves every
        // call.
        applyBindCodeModel.startLoadApplyBindCode(token);
    }

    @Override
    public void loadApplyBindCodeSuccess(ApplyBindCodeEntity applyBindCodeEntity) {
        applyBindCodeView.loadApplyBindCodeSuccess(applyBindCodeEntity);
    }

    @Override
    public void loadApplyBindCodeFail(String mErrorInfo) {
        applyBindCodeView.loadApplyBindCodeFail(mErrorInfo);
    }
}
