/*
 * Relays a message delete request from a view to MessageDeleteModel and relays the outcome back.
 * The presenter builds its own model, passing itself as the IModel.MessageDeleteModel callback,
 * and keeps the view it was given. The two callback overrides forward the entity or the failure
 * text to that view unchanged.
 */
package com.lorranor.intelligence.net.presenter.message;

import com.lorranor.intelligence.entity.message.MessageDeleteEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.message.MessageDeleteModel;
import com.lorranor.intelligence.net.view.IView;

/**
 * @描述 进行消息Delete操作，Presenter层
 */

public class MessageDeletePresenter implements IModel.MessageDeleteModel {
    private MessageDeleteModel messageDeleteModel;
    private IView.MessageDeleteView messageDeleteView;

    public MessageDeletePresenter(IView.MessageDeleteView messageDeleteView) {
        this.messageDeleteModel = new MessageDeleteModel(this);
        this.messageDeleteView = messageDeleteView;
    }

    /**
     * Although named startLoadDelete, it calls the model's startLoadMessageDelete and passes
     * acceptId and token in the same order, with no checks of its own.
     */
    public void startLoadDelete(String acceptId, String token) {
        messageDeleteModel.startLoadMessageDelete(acceptId, token);
    }

    @Override
    public void loadMessageDeleteSuccess(MessageDeleteEntity messageDeleteEntity) {
        messageDeleteView.loadMessageDeleteSuccess(messageDeleteEntity);
    }

    @Override
    public void loadMessageDeleteFail(String msg) {
        messageDeleteView.loadMessageDeleteFail(msg);
    }
}
