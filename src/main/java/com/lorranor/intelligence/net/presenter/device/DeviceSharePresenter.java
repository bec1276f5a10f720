/*
 * Starts a device-share query for a token through DeviceShareModel and forwards the model's
 * DeviceShareEntity or error message to an IView.DeviceShareView without change.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DeviceShareEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DeviceShareModel;
import com.lorranor.intelligence.net.view.IView;

public class DeviceSharePresenter implements IModel.DeviceShareModel {
    private DeviceShareModel deviceShareModel;
    private IView.DeviceShareView deviceShareView;

    public DeviceSharePresenter(IView.DeviceShareView deviceShareView) {
        // The model is built with this presenter rather than the view, so its results reach the
        // screen through the two overrides below.
        deviceShareModel = new DeviceShareModel(this);
        this.deviceShareView = deviceShareView;
    }

    public void startLoadDeviceShare(String token) {
        deviceShareModel.startLoadDeviceShare(token);
    }

    @Override
    public void loadDeviceShareSuccess(DeviceShareEntity deviceShareEntity) {
        deviceShareView.loadDeviceShareSuccess(deviceShareEntity);
    }

    @Override
    public void loadDeviceShareFail(String mErrorInfo) {
        deviceShareView.loadDeviceShareFail(mErrorInfo);
    }
}
