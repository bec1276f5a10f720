/*
 * Relays an alias change from an IView.DeviceAliasView to DeviceAliasModel and forwards the
 * model's success entity or error message back to that view.
 */
package com.lorranor.intelligence.net.presenter.device;

import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.net.model.IModel;
import com.lorranor.intelligence.net.model.device.DeviceAliasModel;
import com.lorranor.intelligence.net.view.IView;

public class DeviceAliasPresenter implements IModel.DeviceAliasModel {
    private DeviceAliasModel deviceAliasModel;
    private IView.DeviceAliasView deviceAliasView;

    public DeviceAliasPresenter(IView.DeviceAliasView deviceAliasView) {
        deviceAliasModel = new DeviceAliasModel(this);
        this.deviceAliasView = deviceAliasView;
    }

    /**
     * The alias, id, token order is kept exactly when calling the model; since all three are
     * Strings, the compiler cannot catch a mix-up.
     */
    public void startLoadDeviceAlias(String alias, String id,String token) {
        deviceAliasModel.startLoadDeviceAlias(alias, id,token);
    }

    @Override
    public void loadDeviceAliasSuccess(DeviceAliasEntity deviceAliasEntity) {
        deviceAliasView.loadDeviceAliasSuccess(deviceAliasEntity);
    }

    @Override
    public void loadDeviceAliasFail(String mErrorInfo) {
        deviceAliasView.loadDeviceAliasFail(mErrorInfo);
    }
}
