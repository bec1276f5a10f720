/*
 * Receives the bind result with its bind page, and the page's closing type.
 */
package com.q360.common.module.services;

import com.q360.common.module.api.bean.BindData;

public interface IDeviceBindListener {
    void onResult(BindData data, IBindPage bindPage);

    void onBindPageFinished(int type);
}
