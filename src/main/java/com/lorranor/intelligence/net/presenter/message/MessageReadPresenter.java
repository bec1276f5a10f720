/*
 * Passes a message read request from a MessageReadView to MessageReadModel and returns the outcome
 * to the view. The presenter registers itself as the model's callback when constructed, and its
 * success and failure overrides simply forward the MessageReadEntity or the message text.
 */
package com.lorranor.intelligence.net.presenter.message;

import com.lorranor.intelligence.entity.message.MessageReadEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.message.MessageReadModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * @描述 进行消息Read操作，Presenter层
 */

public class MessageReadPresenter implements IModel.MessageReadModel {
    private MessageReadModel messageReadModel;
    private IView.MessageReadView messageReadView;

    public MessageReadPresenter(IView.MessageReadView messageReadView) {
        this.messageReadModel = new MessageReadModel(this);
        this.messageReadView = messageReadView;
    }

    public void startLoadMessageRead(String acceptId, String token) {
        messageReadModel.startLoadMessageRead(acceptId, token);
    }

    @Override
    public void loadMessageReadSuccess(MessageReadEntity messageReadEntity) {
        messageReadView.loadMessageReadSuccess(messageReadEntity);
    }

    /**
     * Only the failure text reaches the view; no entity is passed on failure.
     */
    @Override
    public void loadMessageReadFail(String msg) {
        messageReadView.loadMessageReadFail(msg);
    }
}
