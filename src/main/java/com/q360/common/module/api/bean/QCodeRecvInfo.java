package com.q360.common.module.api.bean;

/**
 * <p>  接收参数
 */
public class QCodeRecvInfo {
}
