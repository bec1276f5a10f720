/*
 * Host-implemented source of parameters such as the service region.
 */
package com.q360.fastconnect.api.interfaces;

import com.q360.fastconnect.api.bean.FCParameter;

/**
 * 宿主实现，提供区域等参数
 */
public interface IParameterProvider {
    FCParameter getParameter();
}
