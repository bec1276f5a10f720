/*
 * Sends an id and a username to FriendShareModel and routes the model's FriendShareEntity or error
 * text back to an IView.FriendShareView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.FriendShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.FriendShareModel;
import com.lorranor.intelligence.net.view.IView;

public class FriendSharePresenter implements IModel.FriendShareModel {
    private FriendShareModel friendShareModel;
    private IView.FriendShareView friendShareView;

    public FriendSharePresenter(IView.FriendShareView friendShareView) {
        friendShareModel = new FriendShareModel(this);
        this.friendShareView = friendShareView;
    }

    public void startLoadFriendShare(String id, String username) {
        // No token is passed here, unlike most presenters in this package; only the id and the
        // username reach the model, in that order, and neither is checked before the call.
        friendShareModel.startLoadFriendShare(id, username);
    }

    @Override
    public void loadFriendShareSuccess(FriendShareEntity friendShareEntity) {
        friendShareView.loadFriendShareSuccess(friendShareEntity);
    }

    @Override
    public void loadFriendShareFail(String mErrorInfo) {
        friendShareView.loadFriendShareFail(mErrorInfo);
    }
}
