/*
 * Sends a type, a token and a qrcodeNo through ScanQrCodeModel and passes the resulting ScanEntity
 * or error text to an IView.ScanQrCodeView unchanged.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.ScanQrCodeModel;
import com.lorranor.intelligence.net.view.IView;

public class ScanQrCodePresenter implements IModel.ScanQrCodeModel {
    private ScanQrCodeModel scanQrCodeModel;
    private IView.ScanQrCodeView scanQrCodeView;

    public ScanQrCodePresenter(IView.ScanQrCodeView scanQrCodeView) {
        scanQrCodeModel = new ScanQrCodeModel(this);
        this.scanQrCodeView = scanQrCodeView;
    }

    public void startLoadScanQrCode(String type, String token,String qrcodeNo) {
        scanQrCodeModel.startLoadScanQrCode(type, token,qrcodeNo);
    }

    @Override
    public void loadScanQrCodeSuccess(ScanEntity ScanQrCodeEntity) {
        scanQrCodeView.loadScanQrCodeSuccess(ScanQrCodeEntity);
    }

    @Override
    public void loadScanQrCodeFail(String mErrorInfo) {
        scanQrCodeView.loadScanQrCodeFail(mErrorInfo);
    }
}
