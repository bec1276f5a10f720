package com.q360.common.module.api.bean;

/**
 * <p>  接收参数
 * 声波接收接口，回调参数
 */
public class SoundRecvInfo {

    /**
     * byte数组
     */
    public byte[] value;

}
