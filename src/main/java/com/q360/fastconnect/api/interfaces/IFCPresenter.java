/*
 * Looks up a product configuration by product key and returns it asynchronously.
 */
package com.q360.fastconnect.api.interfaces;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.voice.base.iface.IDataCallback;

/**
 * 按产品 key 查产品配置
 */
public interface IFCPresenter {
    void findConfInfoByPK(String pk, IDataCallback<DeviceConfInfo2> callback);
}
