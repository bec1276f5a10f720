/*
 * LiveData for ModelMsg that can be fed from any thread without merging messages: each off-main
 * call is posted separately, unlike postValue, so observers see every message in order.
 */
package com.q360.fastconnect.api.logic;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.q360.fastconnect.api.bean.ModelMsg;

/**
 * 模型消息的 LiveData：任意线程都可发，界面线程上直接分发，其他线程经主线程 Handler 逐条分发（不合并）
 */
public class HandlerLiveData extends MutableLiveData<ModelMsg> {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void dispatchValue(ModelMsg msg) {
        // On the main thread, setValue runs at once; postMessage and sendMsg both route here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(msg);
        } else {
            main.post(() -> setValue(msg));
        }
    }

    public void postMessage(ModelMsg msg) {
        dispatchValue(msg);
    }

    public void sendMsg(ModelMsg msg) {
        dispatchValue(msg);
    }
}
