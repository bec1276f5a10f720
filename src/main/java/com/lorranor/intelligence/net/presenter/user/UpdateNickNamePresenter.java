/*
 * Changes the nickname through UpdateNickNameModel and relays the result to an UpdateNickNameView.
 * Creating the presenter creates the model with this presenter as callback. The success and
 * failure overrides forward the UpdateNickNameEntity or the failure text unchanged.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.UpdateNickNameEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.UpdateNickNameModel;
import com.lorranor.intelligence.net.view.IView;

public class UpdateNickNamePresenter implements IModel.UpdateNickNameModel {
    private UpdateNickNameModel updateNickNameModel;
    private IView.UpdateNickNameView updateNickNameView;

    public UpdateNickNamePresenter(IView.UpdateNickNameView updateNickNameView) {
        this.updateNickNameModel = new UpdateNickNameModel(this);
        this.updateNickNameView = updateNickNameView;
    }

    /**
     * Only acceptId and nickName are passed. The new name is not checked here, so an empty or null
     * value reaches the model as is.
     */
    public void startLoadUpdateNickName(String acceptId, String nickName) {
        updateNickNameModel.startLoadUpdateNickName(acceptId, nickName);
    }

    @Override
    public void loadUpdateNickNameSuccess(UpdateNickNameEntity updateNickNameEntity) {
        updateNickNameView.loadUpdateNickNameSuccess(updateNickNameEntity);
    }

    @Override
    public void loadUpdateNickNameFail(String msg) {
        updateNickNameView.loadUpdateNickNameFail(msg);
    }
}
