/*
 * Delegates each ISdkFetchModel call to one SdkFetchRemoteModel and relays the outcome to the
 * caller's listener. Each Callback2-based method wraps the listener in an adapter whose success
 * and failure both check for null first, so callers may pass null when they do not need the
 * result. iotCloudConfiguration differs: its ResponseCallback is handed over unwrapped.
 */
package com.q360.fastconnect.api.model;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.FCDeviceConResInfo;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.voice.base.mvp.model.MvpModel;
import com.q360.voice.base.retrofit.api.Error;

import java.util.List;
import java.util.Map;

public class SdkFetchModelImpl implements ISdkFetchModel {

    /**
     * Package-visible and created per instance; newInstance only runs the constructor, so each
     * instance gets its own remote model.
     */
    SdkFetchRemoteModel fetchModel = new SdkFetchRemoteModel();

    public static SdkFetchModelImpl newInstance() {
        SdkFetchModelImpl fetchModel = new SdkFetchModelImpl();
        return fetchModel;
    }

    @Override
    public void sdkGetFSConfiguration(String biz_id, final MvpModel.Callback2 listener) {
        fetchModel.sdkGetFSConfiguration(biz_id, new MvpModel.Callback2<List<DeviceConfInfo2>>() {
            @Override
            public void success(List<DeviceConfInfo2> data) {
                deliverList(data);
            }

            public void deliverList(List<DeviceConfInfo2> data) {
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void failure(Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

    @Override
    public void iotCloudConfiguration(Map<String, String> headParams, Map<String, Object> bodyParams, final ResponseCallback listener) {
        fetchModel.iotCloudConfiguration(headParams, bodyParams, listener);
    }

    @Override
    public void sdkGetFSCode(final MvpModel.Callback2<FCResDeviceCodeInfo> listener) {
        fetchModel.sdkGetFSCode(new MvpModel.Callback2<FCResDeviceCodeInfo>() {
            @Override
            public void success(FCResDeviceCodeInfo data) {
                deliverCodeInfo(data);
            }

            public void deliverCodeInfo(FCResDeviceCodeInfo data) {
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void failure(Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

    @Override
    public void sdkGetFSTmpCode(String uuid, final MvpModel.Callback2<FCResDeviceCodeInfo> listener) {
        // Same null-checking relay as sdkGetFSCode, with uuid passed through unchanged.
        fetchModel.sdkGetFSTmpCode(uuid, new MvpModel.Callback2<FCResDeviceCodeInfo>() {
            @Override
            public void success(FCResDeviceCodeInfo data) {
                deliverCodeInfo(data);
            }

            public void deliverCodeInfo(FCResDeviceCodeInfo data) {
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void failure(Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

    @Override
    public void sdkGetFSCheckDeviceStatusInterval(String uuid, final MvpModel.Callback2<FCDeviceConResInfo> listener) {
        // Same relay again, carrying the device status result for this uuid.
        fetchModel.sdkGetFSCheckDeviceStatusInterval(uuid, new MvpModel.Callback2<FCDeviceConResInfo>() {

            @Override
            public void success(FCDeviceConResInfo data) {
                deliverStatus(data);
            }

            public void deliverStatus(FCDeviceConResInfo data) {
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void failure(Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

    @Override
    public void passthroughToDevice(String uuid, String cuuid, String cmdString, final MvpModel.Callback2 listener) {
        // The remote model reports an Integer, which reaches the raw listener's success untyped;
        // cuuid is forwarded as the second argument unchanged.
        fetchModel.passthroughToDevice(uuid, cuuid, cmdString, new MvpModel.Callback2<Integer>() {

            @Override
            public void success(Integer data) {
                deliverResult(data);
            }

            public void deliverResult(Integer data) {
                if (listener != null) {
                    listener.success(data);
                }
            }

            @Override
            public void failure(Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

}
