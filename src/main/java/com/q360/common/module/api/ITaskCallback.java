/*
 * Result callback for an asynchronous task: success carries the result, failure carries an error
 * code and message.
 */
package com.q360.common.module.api;

/**
 * 异步任务结果回调
 */
public interface ITaskCallback<T> {
    void success(T t);

    void failure(int errcode, String errmsg);
}
