/*
 * Connects a message details view to MessageDetailsModel: a load request goes from the view
 * through this presenter to the model. The presenter is registered with the model as its
 * IModel.MessageDetailsModel callback and passes the returned MessageDetailsEntity or failure
 * message to the view.
 */
package com.lorranor.intelligence.net.presenter.message;

import com.lorranor.intelligence.entity.message.MessageDetailsEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.message.MessageDetailsModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * @描述 进行消息Details操作，Presenter层
 */

public class MessageDetailsPresenter implements IModel.MessageDetailsModel {
    private MessageDetailsModel messageDetailsModel;
    private IView.MessageDetailsView messageDetailsView;

    public MessageDetailsPresenter(IView.MessageDetailsView messageDetailsView) {
        this.messageDetailsModel = new MessageDetailsModel(this);
        this.messageDetailsView = messageDetailsView;
    }

    /**
     * Takes token before acceptId, unlike the other message presenters, and forwards them in that
     * order, so callers must match it.
     */
    public void startLoadMessageDetails(String token, String acceptId) {
        messageDetailsModel.startLoadMessageDetails(token, acceptId);
    }

    @Override
    public void loadMessageDetailsSuccess(MessageDetailsEntity messageDetailsEntity) {
        messageDetailsView.loadMessageDetailsSuccess(messageDetailsEntity);
    }

    @Override
    public void loadMessageDetailsFail(String msg) {
        messageDetailsView.loadMessageDetailsFail(msg);
    }
}
