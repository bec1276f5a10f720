/*
 * Forwards an unbind request from an IView.UnBindView to UnBindModel and hands the model's
 * UnBindEntity or error text back to the view.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.UnBindEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.UnBindModel;
import com.lorranor.intelligence.net.view.IView;

public class UnBindPresenter implements IModel.UnBindModel {
    private UnBindModel UnBindModel;
    private IView.UnBindView UnBindView;

    public UnBindPresenter(IView.UnBindView UnBindView) {
        UnBindModel = new UnBindModel(this);
        this.UnBindView = UnBindView;
    }

    public void startLoadUnBind(String type, String id, String token) {
        // UnBindModel here names the field, not the class, because the field shares the type's
        // name; the call goes to the instance built in the constructor.
        UnBindModel.startLoadUnBind(type, id, token);
    }

    @Override
    public void loadUnBindSuccess(UnBindEntity UnBindEntity) {
        UnBindView.loadUnBindSuccess(UnBindEntity);
    }

    @Override
    public void loadUnBindFail(String mErrorInfo) {
        UnBindView.loadUnBindFail(mErrorInfo);
    }
}
