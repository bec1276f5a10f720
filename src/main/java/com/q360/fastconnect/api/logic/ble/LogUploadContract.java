/*
 * Declares the steps for pulling a device's logs over its hotspot: connect, exchange keys, fetch
 * the log, then decrypt it and upload it through a LogUploader. Observers registered with observe
 * receive progress.
 */
package com.q360.fastconnect.api.logic.ble;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.connect.ConnectListener;
import com.q360.common.module.logger.LogUploader;

import java.io.File;

/**
 * 取设备日志并上传：连设备热点、交换密钥、取日志、解密上传，进度以 ModelMsg 发给观察者
 */
public interface LogUploadContract {
    void setScanDeviceInfo(ScanDeviceInfo info);

    void observe(LifecycleOwner owner, Observer observer);

    void removeObservers(LifecycleOwner owner);

    void destroy();

    void connectDevice();

    void loadAndDecryptLog(File file, int retryCount);

    void sendKeyRequest();

    void fetchLogs();

    void setStateListener(ConnectListener listener);

    void bindActivity(Activity activity);

    void stopConnect();

    /**
     * The uploader used after decryption is supplied by the caller.
     */
    void setLogUploader(LogUploader uploader);

    /**
     * 结束当前的日志传输，下一次取日志重新开始
     */
    void reset();
}
