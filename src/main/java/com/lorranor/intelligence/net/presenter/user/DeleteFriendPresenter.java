/*
 * Removes a friend through DeleteFriendModel and relays the outcome to a DeleteFriendView. The
 * presenter builds the model with itself as callback and keeps the view reference for the two
 * overrides. Those overrides forward the DeleteFriendEntity or failure text unchanged.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.DeleteFriendEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.DeleteFriendModel;
import com.lorranor.intelligence.net.view.IView;

public class DeleteFriendPresenter implements IModel.DeleteFriendModel {
    private DeleteFriendModel deleteFriendModel;
    private IView.DeleteFriendView deleteFriendView;

    public DeleteFriendPresenter(IView.DeleteFriendView deleteFriendView) {
        this.deleteFriendModel = new DeleteFriendModel(this);
        this.deleteFriendView = deleteFriendView;
    }

    /**
     * Only acceptId and friendId are passed; this request has no token argument.
     */
    public void startLoadDeleteFriend(String acceptId, String friendId) {
        deleteFriendModel.startLoadDeleteFriend(acceptId, friendId);
    }

    @Override
    public void loadDeleteFriendSuccess(DeleteFriendEntity deleteFriendEntity) {
        deleteFriendView.loadDeleteFriendSuccess(deleteFriendEntity);
    }

    @Override
    public void loadDeleteFriendFail(String msg) {
        deleteFriendView.loadDeleteFriendFail(msg);
    }
}
