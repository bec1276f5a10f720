/*
 * Integer ids for data-binding properties. _all is 0 and means every property; each bindable name
 * is numbered from 1.
 */
package com.qihoo.lan.ui;

/**
 * 局域网配网模块的数据绑定属性 id(与 DataBinderMapperImpl.BrKeys 的顺序一致)
 */
public class BR {
    public static final int _all = 0;

    public static final int UdpScanPresenter = 1;

    public static final int activeDeviceState = 2;

    public static final int bindViewState = 3;

    public static final int lanConnectPresenter = 4;

    public static final int mobileNetPresenter = 5;
}
