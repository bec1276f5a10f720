/*
 * Contract for a factory whose createRequest builds one data source.
 */
package com.q360.middle.viper.core.model;

/**
 * Viper 数据层：一个数据源（远端请求、设备连接...）的工厂
 */
public interface Model<T> {
    T createRequest();
}
