/*
 * Declares the remote calls of the fast-connect SDK layer: configuration lists by biz_id, code and
 * temporary code requests, device status checks by uuid, commands passed through to a device, and
 * a raw IoT cloud call whose result comes through ResponseCallback instead of Callback2.
 */
package com.q360.fastconnect.api.model;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.voice.base.mvp.model.MvpModel;

import java.util.List;
import java.util.Map;

public interface ISdkFetchModel {
    void sdkGetFSConfiguration(String biz_id, MvpModel.Callback2<List<DeviceConfInfo2>> listener);

    /**
     * 物联网云端配置
     */
    void iotCloudConfiguration(Map<String, String> headParams, Map<String, Object> bodyParams, ResponseCallback listener);

    void sdkGetFSCode(MvpModel.Callback2<FCResDeviceCodeInfo> listener);

    void sdkGetFSTmpCode(String uuid, MvpModel.Callback2<FCResDeviceCodeInfo> listener);

    void sdkGetFSCheckDeviceStatusInterval(String uuid, MvpModel.Callback2<FCDeviceConResInfo> listener);

    /**
     * The listener is a raw Callback2, so its success value is untyped; the implementation
     * delivers an Integer.
     */
    void passthroughToDevice(String uuid, String reqid, String cmdString, MvpModel.Callback2 listener);
}
