/*
 * Adds a friend through FriendAddModel and reports to a FriendAddView. The constructor creates one
 * model with this presenter as its callback. Results come back through the overrides and are
 * forwarded unchanged.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.FriendAddEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.FriendAddModel;
import com.lorranor.intelligence.net.view.IView;

public class FriendAddPresenter implements IModel.FriendAddModel {
    private FriendAddModel friendAddModel;
    private IView.FriendAddView friendAddView;

    public FriendAddPresenter(IView.FriendAddView friendAddView) {
        this.friendAddModel = new FriendAddModel(this);
        this.friendAddView = friendAddView;
    }

    /**
     * Forwards acceptId, friendId and token in that order.
     */
    public void startLoadFriendAdd(String acceptId, String friendId, String token) {
        friendAddModel.startLoadFriendAdd(acceptId, friendId, token);
    }

    @Override
    public void loadFriendAddSuccess(FriendAddEntity friendAddEntity) {
        friendAddView.loadFriendAddSuccess(friendAddEntity);
    }

    @Override
    public void loadFriendAddFail(String msg) {
        friendAddView.loadFriendAddFail(msg);
    }
}
