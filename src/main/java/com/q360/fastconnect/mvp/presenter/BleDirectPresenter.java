/*
 * Drives the Bluetooth direct-connect screen. It scans over BLE for the product and serial given
 * in the setup parameters and forwards each result list and the finish code to the view. For a
 * chosen device it asks the cloud for a setup code and returns the code paired with that device.
 * Each callback fetches the view again and drops the result when the view is gone. destroy stops
 * the scan.
 */
package com.q360.fastconnect.mvp.presenter;

import android.bluetooth.BluetoothDevice;

import androidx.fragment.app.FragmentActivity;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.model.SdkFetchModelImpl;
import com.q360.fastconnect.mvp.view.BleDirectView;
import com.q360.voice.base.mvp.model.MvpModel;
import com.q360.voice.base.mvp.presenter.BasePresenter;
import com.q360.voice.base.retrofit.api.Error;

import java.util.List;

/**
 * 蓝牙直连：按产品扫蓝牙设备；选中设备后向云端要一个配网码
 */
public class BleDirectPresenter extends BasePresenter<BleDirectView> {

    public void startScan(NetConfParams params) {
        BleDirectView view = getView();
        // The view itself must be the FragmentActivity that the scan API takes; otherwise no scan
        // starts and the view hears nothing.
        if (!(view instanceof FragmentActivity)) {
            return;
        }
        // Null params scan with both pk and sn null.
        String pk = params == null ? null : params.getPk();
        String sn = params == null ? null : params.getSn();
        FcApi.getInstance().scanDeviceByPk((FragmentActivity) view, pk, sn, SupportMode.BLE, false, new FcScanDeviceCallBack() {
            @Override
            public void onScanResultList(List<ScanDeviceInfo> deviceList) {
                BleDirectView v = getView();
                if (v != null) {
                    v.onScanResultList(deviceList);
                }
            }

            @Override
            public void onScanFinish(int code, String message) {
                BleDirectView v = getView();
                if (v != null) {
                    v.onScanFinish(code, message);
                }
            }
        });
    }

    public void stopScan() {
        FcApi.getInstance().stopScanTask();
    }

    public void fetchDeviceCode(final BluetoothDevice device) {
        // The device is not part of the request; it is only captured so the answer can be paired
        // with it.
        SdkFetchModelImpl.newInstance().sdkGetFSCode(new MvpModel.Callback2<FCResDeviceCodeInfo>() {
            @Override
            public void success(FCResDeviceCodeInfo data) {
                BleDirectView v = getView();
                if (v != null) {
                    v.onDeviceCodeReceived(device, data);
                }
            }

            @Override
            public void failure(Error error) {
                BleDirectView v = getView();
                if (v != null) {
                    v.onRequestError(error);
                }
            }
        });
    }

    @Override
    public void destroy() {
        stopScan();
    }
}
