/*
 * Screen contract that BleDirectPresenter reports to: scan result lists, the scan finish code, a
 * setup code paired with the Bluetooth device it was requested for, or a request error, plus
 * loading indicators.
 */
package com.q360.fastconnect.mvp.view;

import android.bluetooth.BluetoothDevice;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.bean.FCResDeviceCodeInfo;
import com.q360.voice.base.mvp.presenter.IPresenter;
import com.q360.voice.base.mvp.view.MvpView;
import com.q360.voice.base.retrofit.api.Error;

import java.util.List;

/**
 * 蓝牙直连页
 */
public interface BleDirectView extends MvpView {
    IPresenter createIPresenter();

    void showLoading();

    void hideLoading();

    void onScanResultList(List<ScanDeviceInfo> deviceList);

    void onScanFinish(int errorCode, String errorMessage);

    void onDeviceCodeReceived(BluetoothDevice device, FCResDeviceCodeInfo codeInfo);

    void onRequestError(Error error);
}
