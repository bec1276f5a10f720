/*
 * Receives the result of device detection from the prepare model and sends the user to the
 * configuration page that matches the message id. startPrepare must run first: it registers this
 * activity with the model and starts detection with the product key and support mode held by the
 * base class. handleMessage then checks each ModelMsg that carries a DeviceConfInfo2 and passes it
 * to a route method. Most routes open a page through JumpRouter and then finish this activity, or
 * report error -17 and finish.
 */
package com.q360.fastconnect.ui;

import android.app.Activity;

import com.q360.common.module.FCConst;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.fastconnect.api.FCJumpCenter;
import com.q360.fastconnect.api.JumpRouter;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.model.SupportModeUtils;

public class FCRouteJumpActivity extends BasePrepareActivity {

    @Override
    public void startPrepare() {
        // Observation is registered before detection starts, so a result produced while
        // prepareDevice runs already has a receiver. When no H5 action info was supplied, the
        // user's chosen connection mode is passed as null.
        prepareModel.observeResult(this, this);
        prepareModel.prepareDevice(productKey, supportMode, h5ActionInfo != null ? h5ActionInfo.userSelConnectionMode : null);//准备探测
    }

    @Override
    public void handleMessage(Object o) {
        if (o instanceof ModelMsg) {
            ModelMsg msg = (ModelMsg) o;
            // Messages without DeviceConfInfo2 data are dropped, which lets every branch below
            // cast msg.data without checking it again.
            if (!(msg.data instanceof DeviceConfInfo2))
                return;
            if (msg.id == 4) {//处理探测成功

                // A null support mode also leads to the BLE page. For example, supportMode
                // SOUND_SEND ends with error -17 and the activity closing, while null or BLE opens
                // the BLE page.
                if (supportMode != null && supportMode != SupportMode.BLE) {//产品没有配置蓝牙，则配网失败
                    deviceConnectError(-17, FCConst.ErrorMessages.getErrorMessage(getApplication(), -17));
                    finish();
                } else {
                    routeToBlePage(msg);
                }
            } else if (msg.id == 5) {
                // Unlike the other branches, opening the LAN scan page does not finish this
                // activity.
                FCJumpCenter.gotoLanScanActivity(this, (DeviceConfInfo2) msg.data);
            } else if (msg.id == 6) {
                routeToDevicePage(msg);
            } else {
                // For ids other than 4, 5 and 6, the device configuration must list the requested
                // support mode. An index of -1 means it does not, so error -17 is reported and the
                // activity closes before any page is opened.
                if (SupportModeUtils.indexOfMode((DeviceConfInfo2) msg.data, supportMode) == -1) {
                    deviceConnectError(-17, FCConst.ErrorMessages.getErrorMessage(getApplication(), -17));
                    finish();
                    return;
                }
                switch (msg.id) {
                    case 2://处理AP
                        routeToApPage(msg);
                        break;
                    case 1://超声波
                        routeToSoundSend(msg);
                        break;
                    case 3://路由器联网
                        routeToQrPage(msg);
                        break;
                    // An id that passed the mode check but is not 1, 2 or 3 opens nothing and
                    // leaves this activity open.
                    default:
                        break;
                }
            }
        }
    }

    private void routeToDevicePage(ModelMsg msg) {
        if (msg.data instanceof DeviceConfInfo2) {
            // The device page is opened with netConfParams alone.
            JumpRouter.openDevicePage(this, netConfParams);
            finish();
        }
    }

    private void routeToSoundSend(ModelMsg msg) {
        if (msg.data instanceof DeviceConfInfo2) {
            launchSoundSend(this, (DeviceConfInfo2) msg.data);
        }
    }

    private void routeToBlePage(ModelMsg msg) {
        if (msg.data instanceof DeviceConfInfo2) {
            DeviceConfInfo2 data = (DeviceConfInfo2) msg.data;
            // The shared parameters are set to BLE before the launch, so the BLE page receives
            // them in BLE mode whatever mode they held before.
            netConfParams.setMode(SupportMode.BLE);
            launchBleConfig(this, netConfParams, data);
        }
    }

    private void routeToApPage(ModelMsg msg) {
        if (msg.data instanceof DeviceConfInfo2) {
            launchApConfig(this, (DeviceConfInfo2) msg.data);
        }
    }

    private void routeToQrPage(ModelMsg msg) {
        if (msg.data instanceof DeviceConfInfo2) {
            launchQrConfig(this, (DeviceConfInfo2) msg.data);
        }
    }

    private void launchSoundSend(Activity activity, DeviceConfInfo2 deviceConfInfo) {
        JumpRouter.openSoundSend(activity, deviceConfInfo, netConfParams);
        finish();
    }

    private void launchBleConfig(Activity activity, NetConfParams netConfParams, DeviceConfInfo2 infoV2) {
        JumpRouter.openBleConfig(activity, netConfParams, infoV2);
        finish();
    }

    public void launchApConfig(Activity activity, DeviceConfInfo2 deviceConfInfo) {
        // The page receives the position of supportMode in the device configuration, which
        // handleMessage has already checked is not -1, together with the action mode from the
        // shared parameters.
        JumpRouter.openModeConfig(activity, deviceConfInfo, SupportModeUtils.indexOfMode(deviceConfInfo, supportMode), netConfParams.getActionMode());
        finish();
    }

    public void launchQrConfig(Activity activity, DeviceConfInfo2 deviceConfInfo) {
        JumpRouter.openModeConfig(activity, deviceConfInfo, SupportModeUtils.indexOfMode(deviceConfInfo, supportMode), netConfParams.getActionMode());
        finish();
    }

}
