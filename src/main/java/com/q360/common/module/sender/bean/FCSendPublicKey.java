package com.q360.common.module.sender.bean;

/**
 * 建立连接密钥请求数据指令
 */
public class FCSendPublicKey {
    /**
     * 指令公钥数据
     */
    public String code;
}
