package com.q360.middle.viper.core.model;

/**
 * Viper 数据层基类，子类在 createRequest() 里创建具体的数据源
 */
public abstract class BaseModel<T> implements Model<T> {

    @Override
    public abstract T createRequest();
}
