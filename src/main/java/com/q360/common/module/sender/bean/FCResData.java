/*
 * Generic response envelope; Gson fills errcode from either an errcode or an errno key, and leaves
 * it 0 when neither key is present.
 */
package com.q360.common.module.sender.bean;

import com.google.gson.annotations.SerializedName;

public class FCResData<T> {
    /**
     * 数据正式包装体
     */
    public T data;
    /**
     * 错误码
     */
    @SerializedName(value = "errcode", alternate = "errno")
    public int errcode;
    /**
     * 错误信息
     */
    public String errmsg;
}
