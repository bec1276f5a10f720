/*
 * Passes an id and a device_id to OutShareModel and returns the outcome to an IView.OutShareView;
 * the success entity comes from the entity.other package rather than entity.device.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.OutShareModel;
import com.lorranor.intelligence.net.view.IView;

public class OutSharePresenter implements IModel.OutShareModel {
    private OutShareModel outShareModel;
    private IView.OutShareView outShareView;

    public OutSharePresenter(IView.OutShareView outShareView) {
        outShareModel = new OutShareModel(this);
        this.outShareView = outShareView;
    }

    public void startLoadOutShare(String id, String device_id) {
        // No token argument is involved; both strings go to the model unchanged, id first and then
        // device_id.
        outShareModel.startLoadOutShare(id, device_id);
    }

    @Override
    public void loadOutShareSuccess(OutShareEntity outShareEntity) {
        outShareView.loadOutShareSuccess(outShareEntity);
    }

    @Override
    public void loadOutShareFail(String mErrorInfo) {
        outShareView.loadOutShareFail(mErrorInfo);
    }
}
