/*
 * Joins both listener interfaces into one type, adding no methods.
 */
package com.q360.common.module.services;

public interface IUserService extends IConnectListener, IDeviceBindListener {
}
