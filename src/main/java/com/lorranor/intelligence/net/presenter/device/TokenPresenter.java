/*
 * Sends a request body string to TokenModel and forwards the resulting TokenEntity or error
 * message to an IView.TokenView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.TokenModel;
import com.lorranor.intelligence.net.view.IView;

public class TokenPresenter implements IModel.TokenModel {
    private TokenModel tokenModel;
    private IView.TokenView tokenView;

    public TokenPresenter(IView.TokenView tokenView) {
        tokenModel = new TokenModel(this);
        this.tokenView = tokenView;
    }

    public void startLoadToken(String body) {
        // The body string is handed over as is: nothing is added, parsed or encoded here, so the
        // caller must build its full contents.
        tokenModel.startLoadToken(body);
    }

    @Override
    public void loadTokenSuccess(TokenEntity tokenEntity) {
        tokenView.loadTokenSuccess(tokenEntity);
    }

    @Override
    public void loadTokenFail(String mErrorInfo) {
        tokenView.loadTokenFail(mErrorInfo);
    }
}
