/*
 * Declares the offline upgrade flow: scan for the device hotspot, either by product key and serial
 * or by scan name, connect, then transfer a list of UpdateFileInfo files. Observers and a
 * ConnectListener receive state changes.
 */
package com.q360.fastconnect.api.logic.ota;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.connect.ConnectListener;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;

import java.util.List;

/**
 * 离线升级：扫到设备热点、连上、按设备要的分组传升级文件并轮询升级状态
 */
public interface OtaController {
    void setConnectListener(ConnectListener listener);

    void setScanInfo(ScanDeviceInfo info);

    void bindActivity(Activity activity);

    void observe(LifecycleOwner owner, Observer observer);

    void removeObservers(LifecycleOwner owner);

    void destroy();

    void startScanByPk(FragmentActivity activity, String pk, String sn, FcScanDeviceCallBack callBack);

    void startScanByName(FragmentActivity activity, String productScanName, FcScanDeviceCallBack callBack);

    void stopScanTask();

    void connectToProduct();

    void disconnect();

    void startUpgrade(List<UpdateFileInfo> files);
}
