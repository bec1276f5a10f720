/*
 * Forwards provisioning events from the SDK to the host app. The four connect and page callbacks
 * go to the IUserService registered on FcApi, when one is set. The two bind results go to every
 * IDeviceBindListener that FcApi returns. Nothing is stored here: each call reads FcApi again, so
 * a host service set or cleared later takes effect on the next event.
 */
package com.q360.fastconnect.api.logic;

import com.q360.common.module.api.bean.BindData;
import com.q360.common.module.api.bean.TokenInfo;
import com.q360.common.module.services.IBindPage;
import com.q360.common.module.services.IDeviceBindListener;
import com.q360.common.module.services.IUserService;
import com.q360.fastconnect.api.FcApi;

/**
 * 把配网事件交给宿主：宿主的 IUserService（FcApi.setUserService）和各绑定监听
 */
public class DefaultUserService implements IUserService {

    @Override
    public void deviceConnectStart() {
        // Looked up on each call rather than cached; when no host service is registered, the event
        // is dropped.
        IUserService host = FcApi.getInstance().getUserService();
        if (host != null) {
            host.deviceConnectStart();
        }
    }

    @Override
    public void deviceConnectDone(TokenInfo tokenInfo, IBindPage bindPage) {
        IUserService host = FcApi.getInstance().getUserService();
        if (host != null) {
            host.deviceConnectDone(tokenInfo, bindPage);
        }
    }

    @Override
    public void deviceConnectError(int code, String message) {
        IUserService host = FcApi.getInstance().getUserService();
        if (host != null) {
            host.deviceConnectError(code, message);
        }
    }

    @Override
    public void bindPageFinished(int reason) {
        IUserService host = FcApi.getInstance().getUserService();
        if (host != null) {
            host.bindPageFinished(reason);
        }
    }

    @Override
    public void onResult(BindData data, IBindPage bindPage) {
        // Listeners are called in the order the list yields them, on the caller's thread.
        for (IDeviceBindListener l : FcApi.getInstance().getDeviceBindListeners()) {
            l.onResult(data, bindPage);
        }
    }

    @Override
    public void onBindPageFinished(int type) {
        for (IDeviceBindListener l : FcApi.getInstance().getDeviceBindListeners()) {
            l.onBindPageFinished(type);
        }
    }
}
