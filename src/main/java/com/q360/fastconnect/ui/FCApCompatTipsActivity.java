/*
 * A tips page that shows the scanned product key, both on its own and inside a formatted step
 * instruction. Its button opens the system Wi-Fi settings, closes this page and records
 * connect_way with the value 2 as an analysis property.
 */
package com.q360.fastconnect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q360.common.module.analysis.AnalysisUtils;
import com.q360.fastconnect.R;
import com.q360.middle.viper.ui.BaseActivity;

public class FCApCompatTipsActivity extends BaseActivity {

    private String scanPk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity_ap_compat_api_29_tips);
        scanPk = getIntent().getStringExtra("extra_scan_pk");
        getToolbarHelper().setTitleWithColor(getString(R.string.fc_choose_wifi), R.color.color_choose_wifi);
        Button actionButton = findViewById(R.id.btn_action);
        TextView ssidTxt = findViewById(R.id.tv_ssid_txt);
        TextView ssidSubTxt = findViewById(R.id.tv_ssid_sub_txt);
        ssidSubTxt.setText(scanPk);
        ssidTxt.setText(getString(R.string.fc_compat_api_29_tips_step_1_text, scanPk));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWifiSettings();
            }
        });
    }

    /**
     * Finishing right after the launch takes this page off the back stack, so leaving the settings
     * screen does not return here. The analysis line after finish still runs, because finish does
     * not stop the method.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        finish();
        //分析类型
        AnalysisUtils.setProperty(this, "connect_way", "way", Integer.valueOf(2));
    }
}
