/*
 * Loads a device's configuration and turns it into values on one LiveData that a screen observes.
 * Both entry points go through fetchDeviceInfo, which asks FetchConInfoModelImpl by biz_id.
 * loadDeviceInfo forwards the configuration as is, while prepareDevice resolves the connect method
 * and pairing mode into a numbered ModelMsg. Failures and unsupported cases are posted as Error
 * objects on the same LiveData, so observers must check the value's type. Values are posted with
 * postValue, so observers receive them on the main thread.
 */
package com.q360.fastconnect.api.model;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.q360.common.module.FCConst;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.ConnectMode;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.interfaces.IFCPresenter;
import com.q360.voice.base.AppContextHolder;
import com.q360.voice.base.iface.IDataCallback;

public class PrepareModel extends ViewModel {

    private IFCPresenter presenter = new FetchConInfoModelImpl();
    /**
     * Raw LiveData holding either a ModelMsg or an Error; with postValue, if several values are
     * posted before the main thread runs, observers see only the last one.
     */
    private MutableLiveData resultLiveData = new MutableLiveData();

    public void observeResult(LifecycleOwner lifecycleOwner, Observer observer) {
        resultLiveData.observe(lifecycleOwner, observer);
    }

    /**
     * Removes every observer tied to this owner, not just one added through observeResult.
     */
    public void removeObserver(LifecycleOwner lifecycleOwner) {
        resultLiveData.removeObservers(lifecycleOwner);
    }

    public void loadDeviceInfo(String biz_id) {
        fetchDeviceInfo(biz_id, new IDataCallback<DeviceConfInfo2>() {
            @Override
            public void success(DeviceConfInfo2 data) {
                onDeviceInfo(data);
            }

            public void onDeviceInfo(DeviceConfInfo2 deviceConfInfo) {
                LogPrinter.d("待配网设备信息：" + deviceConfInfo.toString());
                // Id -1 carries the configuration unchanged; prepareDevice uses ids 1 to 6
                // instead.
                postMessage(-1, deviceConfInfo);
            }

            @Override
            public void failure(com.q360.voice.base.retrofit.api.Error error) {
                resultLiveData.postValue(error);
            }
        });
    }

    /**
     * A non-null mode overrides the configuration's first listed mode for Wi-Fi devices; action
     * only matters when the connect method is WiFi_Ethernet.
     */
    public void prepareDevice(String biz_id, SupportMode mode, String action) {
        fetchDeviceInfo(biz_id, new IDataCallback<DeviceConfInfo2>() {
            @Override
            public void success(DeviceConfInfo2 data) {
                onDeviceInfo(data);
            }

            public void onDeviceInfo(DeviceConfInfo2 deviceConfInfo) {
                LogPrinter.d("待配网设备信息：" + deviceConfInfo.toString());
                String connect_method = deviceConfInfo.getConnect_method();
                // A WiFi_Ethernet device is narrowed to one method: action "action_connect_device"
                // picks WiFi, any other non-empty action picks Ethernet, and an empty action
                // leaves the combined method in place for the checks below.
                if (!TextUtils.isEmpty(action) && TextUtils.equals(connect_method, ConnectMode.WiFi_Ethernet.getDesc())) {
                    if (TextUtils.equals(action, "action_connect_device")) {
                        connect_method = ConnectMode.WiFi.getDesc();
                    } else {
                        connect_method = ConnectMode.Ethernet.getDesc();
                    }
                }

                // Wi-Fi devices are split further by pairing mode into ids 1 to 3; Ble, Ethernet
                // and MobileNetwork map straight to ids 4, 5 and 6, and any other method posts the
                // unsupported error.
                if (SupportModeUtils.isWiFiMode(connect_method)) {
                    SupportMode wrapMode = mode;
                    // With no mode from the caller, entry 0 of the configuration's method list is
                    // used; if that comes back null, dispatchByMode posts the unsupported error.
                    if (wrapMode == null) {
                        wrapMode = SupportModeUtils.getPrimaryMode(deviceConfInfo);
                    }
                    dispatchByMode(deviceConfInfo, wrapMode);
                } else if (SupportModeUtils.isBleMode(connect_method)) {
                    postMessage(4, deviceConfInfo);
                } else if (TextUtils.equals(connect_method, ConnectMode.Ethernet.getDesc())) {
                    postMessage(5, deviceConfInfo);
                } else if (SupportModeUtils.isMobileNetworkMode(connect_method)) {
                    postMessage(6, deviceConfInfo);
                } else {
                    postUnsupportedError();
                }
            }

            @Override
            public void failure(com.q360.voice.base.retrofit.api.Error error) {
                resultLiveData.postValue(error);
            }
        });

    }

    /**
     * Wraps the caller's listener so a null listener is skipped; when biz_id is empty
     * FetchConInfoModelImpl returns without calling back, so nothing is posted at all.
     */
    private void fetchDeviceInfo(String biz_id, IDataCallback<DeviceConfInfo2> listener) {
        presenter.findConfInfoByPK(biz_id, new IDataCallback<DeviceConfInfo2>() {
            @Override
            public void success(DeviceConfInfo2 data) {
                onDeviceInfo(data);
            }

            public void onDeviceInfo(DeviceConfInfo2 deviceConfInfo) {
                if (listener != null) {
                    listener.success(deviceConfInfo);
                }
            }

            @Override
            public void failure(com.q360.voice.base.retrofit.api.Error error) {
                if (listener != null) {
                    listener.failure(error);
                }
            }
        });
    }

    /**
     * AP, BLE and BLE_AP all share id 2, so observers cannot tell them apart by id; null or any
     * other mode gives the unsupported error.
     */
    private void dispatchByMode(DeviceConfInfo2 deviceConfInfo, SupportMode mode) {
        if (mode == SupportMode.SOUND_RECEIVE) {
            postMessage(1, deviceConfInfo);
        } else if (mode == SupportMode.AP || mode == SupportMode.BLE || mode == SupportMode.BLE_AP) {
            postMessage(2, deviceConfInfo);
        } else if (mode == SupportMode.QR_CODE_RECEIVE) {
            postMessage(3, deviceConfInfo);
        } else {
            postUnsupportedError();
        }
    }

    private void postMessage(int id, Object data) {
        ModelMsg msg = new ModelMsg();
        msg.id = id;
        msg.data = data;
        resultLiveData.postValue(msg);
    }

    /**
     * Posts an Error with code -17 and the message FCConst returns for that code, looked up with
     * the application context.
     */
    private void postUnsupportedError() {
        resultLiveData.postValue(com.q360.voice.base.retrofit.api.Error.create(-17,
                FCConst.ErrorMessages.getErrorMessage(AppContextHolder.getApplication(), -17)));
    }
}
