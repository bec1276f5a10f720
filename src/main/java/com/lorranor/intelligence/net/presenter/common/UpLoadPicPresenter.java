/*
 * Connects a picture-upload screen to UpLoadPicModel: the view calls startLoadUpLoadPic, the model
 * gets the token and file name, and results come back through the IModel.UpLoadPicModel callbacks,
 * which are passed straight on to the view.
 */
package com.lorranor.intelligence.net.presenter.common;

import com.lorranor.intelligence.entity.common.UpLoadPicEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.common.UpLoadPicModel;
import com.lorranor.intelligence.net.view.IView;

public class UpLoadPicPresenter implements IModel.UpLoadPicModel {
    private UpLoadPicModel upLoadPicModel;
    private IView.UpLoadPicView upLoadPicView;

    public UpLoadPicPresenter(IView.UpLoadPicView upLoadPicView) {
        // Passing this makes the presenter the model's callback target, so each presenter instance
        // owns exactly one model.
        upLoadPicModel = new UpLoadPicModel(this);
        this.upLoadPicView = upLoadPicView;
    }

    public void startLoadUpLoadPic(String token,String fileName) {
        upLoadPicModel.startLoadUpLoadPic(token,fileName);
    }

    @Override
    public void loadUpLoadPicSuccess(UpLoadPicEntity upLoadPicEntity) {
        upLoadPicView.loadUpLoadPicSuccess(upLoadPicEntity);
    }

    @Override
    public void loadUpLoadPicFail(String mErrorInfo) {
        upLoadPicView.loadUpLoadPicFail(mErrorInfo);
    }
}
