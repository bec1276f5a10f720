/*
 * Requests share data for an id and a type through QrCodeShareModel and forwards the model's
 * QrCodeShareEntity or error message to an IView.QrCodeShareView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.QrCodeShareModel;
import com.lorranor.intelligence.net.view.IView;

public class QrCodeSharePresenter implements IModel.QrCodeShareModel {
    private QrCodeShareModel qrCodeShareModel;
    private IView.QrCodeShareView qrCodeShareView;

    public QrCodeSharePresenter(IView.QrCodeShareView qrCodeShareView) {
        qrCodeShareModel = new QrCodeShareModel(this);
        this.qrCodeShareView = qrCodeShareView;
    }

    public void startLoadQrCodeShare(String id, String type) {
        // Here the type is a String rather than an int as in DeviceTypeTwoPresenter, and it comes
        // after the id, with no token involved.
        qrCodeShareModel.startLoadQrCodeShare(id, type);
    }

    @Override
    public void loadQrCodeShareSuccess(QrCodeShareEntity qrCodeShareEntity) {
        qrCodeShareView.loadQrCodeShareSuccess(qrCodeShareEntity);
    }

    @Override
    public void loadQrCodeShareFail(String mErrorInfo) {
        qrCodeShareView.loadQrCodeShareFail(mErrorInfo);
    }
}
