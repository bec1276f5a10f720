/*
 * Searches for a friend through FriendSearchModel and relays the result to a FriendSearchView. The
 * presenter creates its model with itself as callback, and the overrides forward the
 * FriendSearchEntity or failure message as received.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.FriendSearchEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.FriendSearchModel;
import com.lorranor.intelligence.net.view.IView;

public class FriendSearchPresenter implements IModel.FriendSearchModel {
    private FriendSearchModel friendSearchModel;
    private IView.FriendSearchView friendSearchView;

    public FriendSearchPresenter(IView.FriendSearchView friendSearchView) {
        this.friendSearchModel = new FriendSearchModel(this);
        this.friendSearchView = friendSearchView;
    }

    /**
     * The search takes acceptId and flashId only, with no token argument.
     */
    public void startLoadFriendSearch(String acceptId, String flashId) {
        friendSearchModel.startLoadFriendSearch(acceptId, flashId);
    }

    @Override
    public void loadFriendSearchSuccess(FriendSearchEntity friendSearchEntity) {
        friendSearchView.loadFriendSearchSuccess(friendSearchEntity);
    }

    @Override
    public void loadFriendSearchFail(String msg) {
        friendSearchView.loadFriendSearchFail(msg);
    }
}
