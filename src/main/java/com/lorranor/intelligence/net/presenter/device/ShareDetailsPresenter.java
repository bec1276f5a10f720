/*
 * Loads share details through ShareDetailsModel from four string identifiers and forwards the
 * model's ShareDetailsEntity or error message to an IView.ShareDetailsView without change.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.ShareDetailsEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.ShareDetailsModel;
import com.lorranor.intelligence.net.view.IView;

public class ShareDetailsPresenter implements IModel.ShareDetailsModel {
    private ShareDetailsModel shareDetailsModel;
    private IView.ShareDetailsView shareDetailsView;

    public ShareDetailsPresenter(IView.ShareDetailsView shareDetailsView) {
        shareDetailsModel = new ShareDetailsModel(this);
        this.shareDetailsView = shareDetailsView;
    }

    public void startLoadShareDetails(String idCs, String idBt, String elderId, String nowIdentification) {
        // The four strings reach the model in the same order: idCs, idBt, elderId,
        // nowIdentification. Since all four are Strings, a swapped pair still compiles.
        shareDetailsModel.startLoadShareDetails(idCs, idBt, elderId, nowIdentification);
    }

    @Override
    public void loadShareDetailsSuccess(ShareDetailsEntity shareDetailsEntity) {
        shareDetailsView.loadShareDetailsSuccess(shareDetailsEntity);
    }

    @Override
    public void loadShareDetailsFail(String mErrorInfo) {
        shareDetailsView.loadShareDetailsFail(mErrorInfo);
    }
}
