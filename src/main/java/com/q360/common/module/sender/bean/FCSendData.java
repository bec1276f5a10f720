/*
 * Outgoing envelope pairing a directive name with its typed payload.
 */
package com.q360.common.module.sender.bean;

public class FCSendData<T> {
    /**
     * 指令名称
     */
    public String directive;
    /**
     * 数据正式包装体
     */
    public T data;
}
