/*
 * A tips page shown before a Wi-Fi AP device search. It looks up the cached DeviceConfInfo2 for
 * the scanned product key and lets ApTipsHelper build the SSID hint shown in two text views. Its
 * button starts ApDeviceSearch and closes the page. The finish listener and the back key each set
 * result code 102 for the caller.
 */
package com.q360.fastconnect.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.q360.common.module.api.bean.DeviceConfInfo2;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.ApDeviceSearch;
import com.q360.fastconnect.api.utils.FCNetFetchConfigure;
import com.q360.fastconnect.tips.ApTipsHelper;
import com.q360.middle.viper.ui.BaseActivity;

public class FCApSearchTipsActivity extends BaseActivity {

    private String scanPk;
    private ViewGroup scanTipsContainer;
    private TextView apConnectTipsView;
    private ApTipsHelper tipsHelper;
    private DeviceConfInfo2 deviceConfInfo;

    /**
     * The helper exists from construction, so onCreate can hand it the device config before
     * building the tip text.
     */
    public FCApSearchTipsActivity() {
        tipsHelper = new ApTipsHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity_scan_device_tips);
        scanPk = getIntent().getStringExtra("extra_scan_pk");
        // The cache lookup result is passed to the helper as is, even when nothing was found.
        deviceConfInfo = FCNetFetchConfigure.getInstance().findDeviceConfInfo2FromCache(scanPk);
        tipsHelper.setDeviceConfInfo(deviceConfInfo);
        getToolbarHelper().setTitleWithColor(getString(R.string.fc_choose_wifi), R.color.color_choose_wifi);
        Button actionButton = findViewById(R.id.btn_action);
        TextView stepSsidText = findViewById(R.id.tv_ssid_txt);
        TextView subSsidText = findViewById(R.id.tv_ssid_sub_txt);
        // Both views show the same SSID hint, computed once for each view.
        setSsidText(stepSsidText);
        setSsidText(subSsidText);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWifiSearch();
            }
        });
        setFinishListener(new BaseActivity.FinishListener() {
            @Override
            public void onFinish() {
                setResult(102);
            }
        });
        // Sets result 102 only for the back key; false is returned for every key.
        setKeyInterceptor(new BaseActivity.KeyInterceptor() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setResult(102);
                }
                return false;
            }
        });
        scanTipsContainer = findViewById(R.id.scan_tips_container);
        apConnectTipsView = findViewById(R.id.tv_ap_connect_tips);
        // Shows the scan tips, hides the AP-connect tips and relabels the button as the start of a
        // search.
        scanTipsContainer.setVisibility(View.VISIBLE);
        apConnectTipsView.setVisibility(View.GONE);
        actionButton.setText(R.string.fc_start_wifi_search);
    }

    /**
     * 提示文案处理
     */
    private void setSsidText(TextView ssidText) {
        String ssidTips = tipsHelper.getSsidTips(scanPk);
        ssidText.setText(ssidTips);
    }

    /**
     * 开始搜索WiFi设备
     */
    private void startWifiSearch() {
        // The search is started with this activity, which then closes.
        ApDeviceSearch.startSearch(this);
        finish();
    }

}
