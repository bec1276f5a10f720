/*
 * Base activity for a prepare step that reads network-configuration parameters from the launching
 * intent, keeps their product key and mode, and then hands control to the subclass through
 * startPrepare. As an Observer it takes values pushed by the model. onChanged passes ModelMsg
 * values to the subclass's handleMessage, reports Error values and any other type through the user
 * service, and finishes the activity after every value it receives. onDestroy removes this
 * activity as an observer of prepareModel.
 */
package com.q360.fastconnect.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.q360.common.module.FCConst;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.H5ActionInfo;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.services.IUserService;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.DefaultUserService;
import com.q360.fastconnect.api.model.PrepareModel;
import com.q360.fastconnect.api.utils.LogDirUtils;
import com.q360.voice.base.common.utils.VersionUtils;
import com.q360.voice.base.common.utils.ToastUtils;

public abstract class BasePrepareActivity extends AppCompatActivity implements Observer {

    protected PrepareModel prepareModel;
    protected H5ActionInfo h5ActionInfo;
    protected NetConfParams netConfParams;

    protected String productKey;
    protected SupportMode supportMode;
    /**
     * Receives every connect-error report made by this activity, through deviceConnectError.
     */
    private IUserService userService = new DefaultUserService();

    public BasePrepareActivity() {
        prepareModel = new PrepareModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (VersionUtils.hasOreo()) {//修复在oreo系统上的bug
            LogDirUtils.fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        h5ActionInfo = (H5ActionInfo) getIntent().getSerializableExtra("extra_h5_action_info");
        if (h5ActionInfo != null) {
            // When the H5 action extra is present its data must be a NetConfParams, or the cast
            // throws. A null data here leaves netConfParams null, and the direct extra is not
            // tried.
            netConfParams = (NetConfParams) h5ActionInfo.data;
        } else {
            netConfParams = (NetConfParams) getIntent().getSerializableExtra("extra_net_conf_params");
        }
        // Without parameters there is no product key or mode to work with, so the page closes and
        // startPrepare is never called.
        if (netConfParams == null) {
            finish();
            return;
        }
        productKey = netConfParams.getPk();
        supportMode = netConfParams.getMode();
        //获取通道配置信息
        startPrepare();
    }

    public abstract void startPrepare();

    @Override
    public void onChanged(Object data) {
        if (data instanceof ModelMsg) {
            handleMessage(data);
        } else if (data instanceof com.q360.voice.base.retrofit.api.Error) {
            com.q360.voice.base.retrofit.api.Error error = (com.q360.voice.base.retrofit.api.Error) data;
            deviceConnectError(error.error, error.msg);
            // Error code 1 also shows the user the message stored for code 10000, on top of
            // reporting the original code.
            if (error.error == 1) {
                String errorMsg = FCConst.ErrorMessages.getErrorMessage(getApplication(), 10000);
                ToastUtils.showText(getApplication(), errorMsg);
            }
        } else {
            // Any value that is neither a ModelMsg nor an Error is reported as code -16 and shown
            // as a toast.
            reportDeviceError(-16);
            String errorMsg = FCConst.ErrorMessages.getErrorMessage(getApplication(), -16);
            ToastUtils.showText(getApplication(), errorMsg);
        }
        finish();
    }

    public abstract void handleMessage(Object message);

    //设备配网错误上报
    protected void reportDeviceError(int errorCode) {
        deviceConnectError(errorCode, FCConst.ErrorMessages.getErrorMessage(getApplication(), errorCode));
    }

    protected void deviceConnectError(int errorCode, String errorMessage) {
        userService.deviceConnectError(errorCode, errorMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prepareModel.removeObserver(this);
    }
}
