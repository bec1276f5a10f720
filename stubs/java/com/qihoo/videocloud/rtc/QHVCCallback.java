// Stand-in for the QHVC RTC SDK's result callback (com.qihoo.videocloud.rtc.QHVCCallback), not served
// by any registry.
package com.qihoo.videocloud.rtc;

public interface QHVCCallback<T> {
    void onSuccess(T result);

    void onFailed(int errCode, String errMsg);
}
