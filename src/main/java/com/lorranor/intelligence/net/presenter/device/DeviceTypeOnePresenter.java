/*
 * Fetches data for a token through DeviceTypeOneModel and passes the resulting DeviceTypeOneEntity
 * or error text back to an IView.DeviceTypeOneView unchanged.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DeviceTypeOneEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DeviceTypeOneModel;
import com.lorranor.intelligence.net.view.IView;

public class DeviceTypeOnePresenter implements IModel.DeviceTypeOneModel {
    private DeviceTypeOneModel deviceTypeOneModel;
    private IView.DeviceTypeOneView deviceTypeOneView;

    public DeviceTypeOnePresenter(IView.DeviceTypeOneView deviceTypeOneView) {
        deviceTypeOneModel = new DeviceTypeOneModel(this);
        this.deviceTypeOneView = deviceTypeOneView;
    }

    public void startLoadDeviceTypeOne(String token) {
        // The model's entry point is startLoadDeviceTypeOneModel, so a search for
        // startLoadDeviceTypeOne alone finds only this presenter method, not the model method it
        // calls.
        deviceTypeOneModel.startLoadDeviceTypeOneModel(token);
    }

    @Override
    public void loadDeviceTypeOneSuccess(DeviceTypeOneEntity deviceTypeOneEntity) {
        deviceTypeOneView.loadDeviceTypeOneSuccess(deviceTypeOneEntity);
    }

    @Override
    public void loadDeviceTypeOneFail(String mErrorInfo) {
        deviceTypeOneView.loadDeviceTypeOneFail(mErrorInfo);
    }
}
