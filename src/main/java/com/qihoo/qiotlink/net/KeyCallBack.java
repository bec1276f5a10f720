/*
 * Callback contract for loading a device key table: a hook before the request, a success carrying
 * the parsed data, and two separate failure paths.
 */
package com.qihoo.qiotlink.net;

import com.qihoo.qiotlink.bean.KeysBean;
import com.qihoo.qiotlink.net.okhttp3.Request;

/**
 * 设备码本（license + 密钥表）回调，全部在主线程回调。
 * onSuccess 同时给出码本里的密钥下标与密钥，两个数组一一对应。
 */
public interface KeyCallBack {
    void onLoadingBefore(Request request);

    void onSuccess(KeysBean keysBean, int[] authIndex, String[] authKey);

    void onFailure(Request request, Exception e);

    void onError(String error);
}
