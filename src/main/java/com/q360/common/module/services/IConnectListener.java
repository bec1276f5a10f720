/*
 * Receives connection start, success with a token and bind page, errors, and the bind page
 * closing.
 */
package com.q360.common.module.services;

import com.q360.common.module.api.bean.TokenInfo;

public interface IConnectListener {
    void deviceConnectStart();

    void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage);

    void deviceConnectError(int code, String message);

    void bindPageFinished(int reason);
}
