/*
 * Binds an email address through BindEmailModel and reports back to a BindEmailView. The presenter
 * is the model's callback. Unlike the entity-based presenters, its callbacks carry plain strings,
 * which it forwards as received.
 */
package com.lorranor.intelligence.net.presenter.user;

import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.user.BindEmailModel;
import com.lorranor.intelligence.net.view.IView;

public class BindEmailPresenter implements IModel.BindEmailModel {
    private BindEmailModel emailModel;
    private IView.BindEmailView bindEmailView;


    public BindEmailPresenter(IView.BindEmailView bindEmailView) {
        this.emailModel = new BindEmailModel(this);
        this.bindEmailView = bindEmailView;
    }

    public void startLoadBindEmail(String accept_id, String email, String code, String token) {
        emailModel.startLoadBindEmail(accept_id, email, code, token);
    }

    /**
     * Success passes email and code on, and failure passes email and the message, so the view
     * receives the address along with either result.
     */
    @Override
    public void loadBindEmailSuccess(String email, String code) {
        bindEmailView.loadBindEmailSuccess(email, code);
    }

    @Override
    public void loadBindEmailFail(String email, String msg) {
        bindEmailView.loadBindEmailFail(email, msg);
    }
}
