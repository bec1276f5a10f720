/*
 * Starts a share through ShareModel for an id, an alias and a target username, then passes the
 * model's ShareEntity or error text back to an IView.ShareView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.ShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.ShareModel;
import com.lorranor.intelligence.net.view.IView;

public class SharePresenter implements IModel.ShareModel {
    private ShareModel shareModel;
    private IView.ShareView shareView;

    public SharePresenter(IView.ShareView shareView) {
        shareModel = new ShareModel(this);
        this.shareView = shareView;
    }

    public void startLoadShare(String id, String alias, String share_to_username) {
        // The model method is spelled startLoadshare, with a lowercase s, and the arguments keep
        // the id, alias, share_to_username order.
        shareModel.startLoadshare(id, alias, share_to_username);
    }

    @Override
    public void loadShareSuccess(ShareEntity ShareEntity) {
        shareView.loadShareSuccess(ShareEntity);
    }

    @Override
    public void loadShareFail(String mErrorInfo) {
        shareView.loadShareFail(mErrorInfo);
    }
}
