/*
 * Submits a feedback request through FeedBackModel and returns the result to a FeedBackView. The
 * presenter is handed to the model as its callback, and the overrides pass the FeedBackEntity or
 * the failure message straight through.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.entity.user.FeedBackEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.FeedBackModel;
import com.lorranor.intelligence.net.view.IView;

public class FeedBackPresenter implements IModel.FeedBackModel {
    private FeedBackModel feedBackModel;
    private IView.FeedBackView feedBackView;

    public FeedBackPresenter(IView.FeedBackView feedBackView) {
        this.feedBackModel = new FeedBackModel(this);
        this.feedBackView = feedBackView;
    }

    /**
     * acceptId, flashId and token go to the model in this order.
     */
    public void startLoadFeedBack(String acceptId, String flashId, String token) {
        feedBackModel.startLoadFeedBack(acceptId, flashId, token);
    }

    @Override
    public void loadFeedBackSuccess(FeedBackEntity feedBackEntity) {
        feedBackView.loadFeedBackSuccess(feedBackEntity);
    }

    @Override
    public void loadFeedBackFail(String msg) {
        feedBackView.loadFeedBackFail(msg);
    }
}
