/*
 * Requests one page of messages through MessagePageModel and hands the result to a
 * MessagePageView. The presenter creates the model with itself as callback, so the model's success
 * and failure reports come back through the overrides here and are forwarded to the view
 * unchanged.
 */
package com.lorranor.intelligence.net.presenter.message;

import com.lorranor.intelligence.entity.message.MessagePageEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.message.MessagePageModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * @描述 进行消息Page操作，Presenter层
 */

public class MessagePagePresenter implements IModel.MessagePageModel {
    private MessagePageModel messagePageModel;
    private IView.MessagePageView messagePageView;

    public MessagePagePresenter(IView.MessagePageView messagePageView) {
        this.messagePageModel = new MessagePageModel(this);
        this.messagePageView = messagePageView;
    }

    /**
     * page and size go to the model exactly as given; no range check happens here.
     */
    public void startLoadMessagePage(String acceptId, int page, int size, String token) {
        messagePageModel.startLoadMessagePage(acceptId, page, size, token);
    }

    @Override
    public void loadMessagePageSuccess(MessagePageEntity messagePageEntity) {
        messagePageView.loadMessagePageSuccess(messagePageEntity);
    }

    @Override
    public void loadMessagePageFail(String msg) {
        messagePageView.loadMessagePageFail(msg);
    }
}
