/*
 * Marks observer methods to receive ModelMsg instances by id; runtime retention lets them be found
 * by reflection.
 */
package com.q360.fastconnect.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在观察者的方法上：收到 id 相同的 ModelMsg 时调用它
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ModelMsgHandler {
    int id();
}
