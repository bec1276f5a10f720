package com.qihoo.permi.result.core;

import android.content.Intent;

/**
 * 一次 startActivityForResult 的结果：发起方（Activity 或 Fragment）、请求码、结果码、数据
 */
public class Result<T> {
    private final Object target;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    /**
     * target is the activity or fragment that started the request (the builder's target type).
     */
    public Result(Object target, int requestCode, int resultCode, Intent data) {
        this.target = target;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public T targetUI() {
        return (T) target;
    }

    public int requestCode() {
        return requestCode;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
