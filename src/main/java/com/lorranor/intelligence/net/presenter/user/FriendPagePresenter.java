/*
 * Loads one page of the friend list through FriendPageModel and hands it to a FriendPageView. The
 * presenter serves as the model's callback. Its success override forwards the FriendPageEntity,
 * and its failure override forwards the message text.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.FriendPageEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.FriendPageModel;
import com.lorranor.intelligence.net.view.IView;

public class FriendPagePresenter implements IModel.FriendPageModel {
    private FriendPageModel friendPageModel;
    private IView.FriendPageView friendPageView;

    public FriendPagePresenter(IView.FriendPageView friendPageView) {
        this.friendPageModel = new FriendPageModel(this);
        this.friendPageView = friendPageView;
    }

    /**
     * page and size pass through unchecked; no bounds are enforced here.
     */
    public void startLoadFriendPage(String acceptId, int page, int size, String token) {
        friendPageModel.startLoadFriendPage(acceptId, page, size, token);
    }

    @Override
    public void loadFriendPageSuccess(FriendPageEntity friendPageEntity) {
        friendPageView.loadFriendPageSuccess(friendPageEntity);
    }

    @Override
    public void loadFriendPageFail(String msg) {
        friendPageView.loadFriendPageFail(msg);
    }
}
