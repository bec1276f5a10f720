/*
 * Sends an answer check for an id and token through CheckAnswerModel and hands the returned
 * CheckAnswerEntity or error message to an IView.CheckAnswerView without altering it.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.CheckAnswerModel;
import com.lorranor.intelligence.net.view.IView;

public class CheckAnswerPresenter implements IModel.CheckAnswerModel {
    private CheckAnswerModel checkAnswerModel;
    private IView.CheckAnswerView checkAnswerView;

    public CheckAnswerPresenter(IView.CheckAnswerView checkAnswerView) {
        // The model receives this presenter as its IModel.CheckAnswerModel listener, so results
        // flow from the model to the presenter and then to the view.
        checkAnswerModel = new CheckAnswerModel(this);
        this.checkAnswerView = checkAnswerView;
    }

    public void startLoadCheckAnswer(String id, String token) {
        checkAnswerModel.startLoadCheckAnswer(id, token);
    }

    @Override
    public void loadCheckAnswerSuccess(CheckAnswerEntity checkAnswerEntity) {
        checkAnswerView.loadCheckAnswerSuccess(checkAnswerEntity);
    }

    @Override
    public void loadCheckAnswerFail(String mErrorInfo) {
        checkAnswerView.loadCheckAnswerFail(mErrorInfo);
    }
}
