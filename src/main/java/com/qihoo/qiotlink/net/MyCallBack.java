package com.qihoo.qiotlink.net;

import com.qihoo.qiotlink.net.okhttp3.Request;

/**
 * QilManager 接口回调，全部在主线程回调。
 * onSuccess: 服务端返回的原始 JSON 字符串 {code, msg, data}；onError: 服务端返回非 2xx；
 * onFailure: 请求未能完成（网络异常等）。
 */
public interface MyCallBack {
    void onLoadingBefore(Request request);

    void onSuccess(String response);

    void onFailure(Request request, Exception e);

    void onError(String error);
}
