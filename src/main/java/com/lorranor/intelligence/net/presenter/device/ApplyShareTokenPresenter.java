/*
 * Pairs ApplyShareTokenModel with an IView.ApplyShareTokenView, so a request started on the
 * presenter ends in one of the view's two callbacks, each forwarded with its argument untouched.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.ApplyShareTokenEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.ApplyShareTokenModel;
import com.lorranor.intelligence.net.view.IView;

public class ApplyShareTokenPresenter implements IModel.ApplyShareTokenModel {
    private ApplyShareTokenModel applyShareTokenModel;
    private IView.ApplyShareTokenView applyShareTokenView;

    public ApplyShareTokenPresenter(IView.ApplyShareTokenView applyShareTokenView) {
        applyShareTokenModel = new ApplyShareTokenModel(this);
        this.applyShareTokenView = applyShareTokenView;
    }

    /**
     * Both tokens reach the model in the order received, tokenZc first and then tokenBt; because
     * both are Strings, swapping them at a call site still compiles.
     */
    public void startLoadApplyShareToken(String tokenZc, String tokenBt) {
        applyShareTokenModel.startLoadApplyShareToken(tokenZc, tokenBt);
    }

    @Override
    public void loadApplyShareTokenSuccess(ApplyShareTokenEntity applyShareTokenEntity) {
        applyShareTokenView.loadApplyShareTokenSuccess(applyShareTokenEntity);
    }

    @Override
    public void loadApplyShareTokenFail(String mErrorInfo) {
        applyShareTokenView.loadApplyShareTokenFail(mErrorInfo);
    }
}
