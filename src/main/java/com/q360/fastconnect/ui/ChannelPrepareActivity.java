/*
 * A prepare step that registers as an observer of the model's result and asks it to load device
 * info for the product key. When a DeviceConfInfo2 arrives, it starts either the Wi-Fi/Ethernet
 * connect logic or the default one with the same netConfParams, then records the product name as
 * an analysis property.
 */
package com.q360.fastconnect.ui;

import android.text.TextUtils;

import com.q360.common.module.analysis.AnalysisUtils;
import com.q360.common.module.api.ConnectMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.DefaultConnectLogic;
import com.q360.fastconnect.api.logic.WifiEthernetConnectLogic;

public class ChannelPrepareActivity extends BasePrepareActivity {

    @Override
    public void startPrepare() {
        prepareModel.observeResult(this, this);
        prepareModel.loadDeviceInfo(productKey);
    }

    @Override
    public void handleMessage(Object message) {
        ModelMsg modelMessage = (ModelMsg) message;
        // Other data types are ignored here, though the base class still finishes the activity
        // afterwards.
        if (modelMessage.data instanceof DeviceConfInfo2) {
            DeviceConfInfo2 netConfigInfo2 = (DeviceConfInfo2) modelMessage.data;
            // Any connect method other than the Wi-Fi/Ethernet description, including null, takes
            // the default logic.
            if (TextUtils.equals(netConfigInfo2.getConnect_method(), ConnectMode.WiFi_Ethernet.getDesc())) {
                new WifiEthernetConnectLogic().start(this, netConfParams);
            } else {
                new DefaultConnectLogic().start(this, netConfParams);
            }
            //设置分析属性
            AnalysisUtils.setProperty(getApplicationContext(), "product_name", "product_name", netConfigInfo2.getProduct_name());
        }
    }

}
