/*
 * Action name and data string passed from an H5 page through the JS bridge.
 */
package com.q360.fastconnect.api.bean;

/**
 * H5 页面通过 JS 桥发来的动作
 */
public class FCJSData {
    public String action;
    public String data;

    public FCJSData(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
