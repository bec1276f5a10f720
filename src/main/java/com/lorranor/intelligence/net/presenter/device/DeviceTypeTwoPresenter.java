/*
 * Forwards a token and an int type to DeviceTypeTwoModel and hands the model's DeviceTypeTwoEntity
 * or error message to an IView.DeviceTypeTwoView unchanged.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DeviceTypeTwoEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DeviceTypeTwoModel;
import com.lorranor.intelligence.net.view.IView;

public class DeviceTypeTwoPresenter implements IModel.DeviceTypeTwoModel {
    private DeviceTypeTwoModel deviceTypeTwoModel;
    private IView.DeviceTypeTwoView deviceTypeTwoView;

    public DeviceTypeTwoPresenter(IView.DeviceTypeTwoView deviceTypeTwoView) {
        deviceTypeTwoModel = new DeviceTypeTwoModel(this);
        this.deviceTypeTwoView = deviceTypeTwoView;
    }

    public void startLoadDeviceTypeTwo(String token,int type) {
        // The token comes first and then the type, matching the model call. The type value is
        // passed without any range check, so the model settles what it means.
        deviceTypeTwoModel.startLoadDeviceTypeTwoModel(token,type);
    }

    @Override
    public void loadDeviceTypeTwoSuccess(DeviceTypeTwoEntity deviceTypeTwoEntity) {
        deviceTypeTwoView.loadDeviceTypeTwoSuccess(deviceTypeTwoEntity);
    }

    @Override
    public void loadDeviceTypeTwoFail(String mErrorInfo) {
        deviceTypeTwoView.loadDeviceTypeTwoFail(mErrorInfo);
    }
}
