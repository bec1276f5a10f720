/*
 * Integer ids for binding variables; each binding's setVariable compares its argument against
 * these.
 */
package com.q360.lanprot;

/**
 * 局域网协议模块的数据绑定属性 id(与 DataBinderMapperImpl.InnerBrLookup 的顺序一致)
 */
public class BR {
    public static final int _all = 0;

    public static final int connectListPresenter = 1;

    public static final int connectPresenter = 2;

    public static final int presenter = 3;
}
