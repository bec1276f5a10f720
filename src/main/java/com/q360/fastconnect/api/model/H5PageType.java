package com.q360.fastconnect.api.model;

/**
 * SDK 的 H5 页面种类
 */
public enum H5PageType {
    /** 配网引导 */
    GUIDE,
    /** 更多帮助 */
    MORE_HELPER
}
