/*
 * Looks up a device's configuration by biz_id through the shared FCNetFetchConfigure instance,
 * which may answer from its cache or from the network.
 */
package com.q360.fastconnect.api.model;

import android.text.TextUtils;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.api.interfaces.IFCPresenter;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.q360.voice.base.iface.IDataCallback;

public class FetchConInfoModelImpl implements IFCPresenter {

    @Override
    public void findConfInfoByPK(String biz_id, final IDataCallback<DeviceConfInfo2> listener) {
        // With no listener or an empty biz_id the call returns after logging, and the listener
        // gets neither success nor failure.
        if (listener == null || TextUtils.isEmpty(biz_id)) {
            LogPrinter.e("<FetchConInfoModel> callback or model is null!");
            return;
        }
        FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCacheOrNet(biz_id, listener);
    }
}
