/*
 * Mediates between an IView.CancelShareView and CancelShareModel: startLoadCancelShare hands the
 * id and token to the model, and the result arrives through loadCancelShareSuccess or
 * loadCancelShareFail, which call the matching view method.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.CancelShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.CancelShareModel;
import com.lorranor.intelligence.net.view.IView;

public class CancelSharePresenter implements IModel.CancelShareModel {
    private CancelShareModel cancelShareModel;
    private IView.CancelShareView cancelShareView;

    public CancelSharePresenter(IView.CancelShareView cancelShareView) {
        cancelShareModel = new CancelShareModel(this);
        // The view is held for the presenter's lifetime and must be non-null when a callback
        // arrives, or the forwarding call throws NullPointerException.
        this.cancelShareView = cancelShareView;
    }

    public void startLoadCancelShare(String id, String token) {
        cancelShareModel.startLoadCancelShare(id, token);
    }

    @Override
    public void loadCancelShareSuccess(CancelShareEntity cancelShareEntity) {
        cancelShareView.loadCancelShareSuccess(cancelShareEntity);
    }

    @Override
    public void loadCancelShareFail(String mErrorInfo) {
        cancelShareView.loadCancelShareFail(mErrorInfo);
    }
}
