/*
 * Declares what a hotspot provisioning model offers. It stores scan info and Wi-Fi credentials,
 * switches to the device hotspot and fetches the device version. It sends the encrypted activation
 * and raw packets with a result callback. Progress reaches observers registered through observe.
 */
package com.q360.fastconnect.api.logic.ble;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.connect.ConnectListener;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.fastconnect.api.bean.FCDeviceInfo;
import com.qihoo.middle.lib.packet.TransferPacket;

/**
 * 热点配网：切到设备热点、取设备信息和公钥、发激活（配网）指令。
 * 进度以 ModelMsg 发给观察者（observe）
 */
public interface ApConnectModel {
    void setPacket(TransferPacket packet);

    /**
     * Same parameter shape as ApNetworkController.sendPacket, which registers taskKey, tag and
     * callback before writing the packet.
     */
    void sendPacket(Object taskKey, Object tag, TransferPacket packet, DeviceResultCallback callback);

    void observe(LifecycleOwner owner, Observer observer);

    void removeObservers(LifecycleOwner owner);

    void setConnectListener(ConnectListener listener);

    void setScanDeviceInfo(ScanDeviceInfo info);

    void saveWifiCredentials(String ssid, String pwd);

    void startChangeHotspot(Activity activity);

    boolean isHotspotConnected();

    void startFetchVersion();

    /**
     * pubKeyJson comes first; the remaining arguments match those of
     * ApMessageBuilder.buildActiveMessage except the shared key.
     */
    void sendActiveMessage(String pubKeyJson, String token, String aesKey, String ap, int encryptType);

    void stopConnect();

    FCDeviceInfo getDeviceInfo();

    void destroy();
}
