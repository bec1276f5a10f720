/*
 * Updates the head value through UpdateHeadModel and reports the outcome to an UpdateHeadView. The
 * presenter is the model's callback, and its overrides forward the UpdateHeadEntity or message
 * text to the view.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.UpdateHeadEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.UpdateHeadModel;
import com.lorranor.intelligence.net.view.IView;

public class UpdateHeadPresenter implements IModel.UpdateHeadModel {
    private UpdateHeadModel updateHeadModel;
    private IView.UpdateHeadView updateHeadView;

    public UpdateHeadPresenter(IView.UpdateHeadView updateHeadView) {
        this.updateHeadModel = new UpdateHeadModel(this);
        this.updateHeadView = updateHeadView;
    }

    /**
     * head is forwarded together with acceptId; there is no token argument here.
     */
    public void startLoadUpdateHead(String acceptId, String head) {
        updateHeadModel.startLoadUpdateHead(acceptId, head);
    }

    /**
     * The callback names use the spelling loadUpDateHead, which matches both
     * IModel.UpdateHeadModel and the view interface.
     */
    @Override
    public void loadUpDateHeadSuccess(UpdateHeadEntity updateHeadEntity) {
        updateHeadView.loadUpDateHeadSuccess(updateHeadEntity);
    }

    @Override
    public void loadUpDateHeadFail(String msg) {
        updateHeadView.loadUpDateHeadFail(msg);
    }
}
