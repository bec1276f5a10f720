/*
 * Activity that reads two string extras from its launch intent, passes them to a
 * LANControlPresenter and has the presenter fill the device-control layout with control items. The
 * presenter keeps these values and reads them only when an item is clicked.
 */
package com.q360.lanprot.activity;

import android.os.Bundle;

import com.q360.fastconnect.R;
import com.q360.lanprot.core.presenter.LANControlPresenter;
import com.q360.middle.viper.core.binding.BindingConfig;
import com.q360.middle.viper.core.presenter.BasePresenter;
import com.q360.middle.viper.ui.BasePresenterActivity;

/**
 * 局域网控制界面
 */
@Deprecated
public class LANControlActivity extends BasePresenterActivity {
    private String devicePk;
    private String deviceSn;

    @Override
    protected BindingConfig createBindingConfig() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public LANControlPresenter newPresenter() {
        return new LANControlPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives null, which is passed on unchanged. The third argument to
        // setConnectInfo is always null, so every click sends a NetConfParams with no SupportMode.
        devicePk = getIntent().getStringExtra("extra_pk");
        deviceSn = getIntent().getStringExtra("extra_sn");
        ((LANControlPresenter) getPresenter()).setConnectInfo(devicePk, deviceSn,null);
        ((LANControlPresenter) getPresenter()).addControlItems();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fc_activity_device_control;
    }

}
