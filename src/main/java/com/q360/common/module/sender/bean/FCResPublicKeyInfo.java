package com.q360.common.module.sender.bean;

/**
 * 建立连接密钥响应数据指令
 */
public class FCResPublicKeyInfo {
    /**
     * 指令事件类型
     */
    public String event;
    /**
     * 指令公钥数据
     */
    public String code;
}
