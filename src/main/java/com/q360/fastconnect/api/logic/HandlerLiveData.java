package com.q360.fastconnect.api.logic;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.q360.fastconnect.api.bean.ModelMsg;

/**
 * 模型消息的 LiveData：任意线程都可发，界面线程上直接分发，其他线程 post
 */
public class HandlerLiveData extends MutableLiveData<ModelMsg> {

    public void dispatchValue(ModelMsg msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(msg);
        } else {
            postValue(msg);
        }
    }

    public void postMessage(ModelMsg msg) {
        dispatchValue(msg);
    }

    public void sendMsg(ModelMsg msg) {
        dispatchValue(msg);
    }
}
