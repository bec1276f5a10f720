/*
 * Requests one page of devices through DevicePageModel and passes the resulting DevicePageEntity
 * or error text to an IView.DevicePageView.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DevicePageModel;
import com.lorranor.intelligence.net.view.IView;

public class DevicePagePresenter implements IModel.DevicePageModel {
    private DevicePageModel devicePageModel;
    private IView.DevicePageView devicePageView;

    public DevicePagePresenter(IView.DevicePageView devicePageView) {
        devicePageModel = new DevicePageModel(this);
        this.devicePageView = devicePageView;
    }

    public void startLoadDevicePage(int pageNo,int pageSize,String elder_id,String kit_id,String token) {
        // The model method is named startLoadDevice, not startLoadDevicePage. All five values go
        // through unchanged, so paging numbers such as pageNo 1 with pageSize 10 are interpreted
        // only by the model.
        devicePageModel.startLoadDevice(pageNo,pageSize,elder_id,kit_id,token);
    }

    @Override
    public void loadDevicePageSuccess(DevicePageEntity devicePageEntity) {
        devicePageView.loadDevicePageSuccess(devicePageEntity);
    }

    @Override
    public void loadDevicePageFail(String mErrorInfo) {
        devicePageView.loadDevicePageFail(mErrorInfo);
    }
}
