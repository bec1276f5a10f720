/*
 * Listens for a device's sound signal through ReceiveSoundModel and switches between a listening
 * view with animated waves and a failure view with a retry button. Listening starts only after the
 * storage and audio permissions are granted, and a denial closes the page. A successful reception
 * hands the received bytes to the bind listeners registered with FcApi and closes the page.
 * onDestroy reports the resultCode field, which the model observer sets, to those listeners
 * through onBindPageFinished.
 */
package com.q360.fastconnect.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.Observer;

import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.BindData;
import com.q360.common.module.api.bean.NetConfParams;
import com.q360.common.module.api.bean.SoundRecvInfo;
import com.q360.common.module.services.BindPageWrapper;
import com.q360.common.module.services.IBindPage;
import com.q360.common.module.services.IDeviceBindListener;
import com.q360.common.module.widget.H5ServiceTextView;
import com.q360.fastconnect.R;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.listener.H5HelpClickListener;
import com.q360.fastconnect.api.logic.soundbird.ReceiveSoundModel;
import com.q360.fastconnect.api.model.H5PageType;
import com.q360.fastconnect.api.permission.PermissionHelper;
import com.q360.fastconnect.api.utils.ViewModelUtils;
import com.q360.fastconnect.widget.WaveView;
import com.q360.middle.viper.ui.BaseActivity;
import com.q360.voice.base.common.utils.CollectionUtils;

import java.util.List;

public class ReceiveSoundActivity extends BaseActivity implements IBindPage {
    private ReceiveSoundModel receiveSoundModel;
    private ViewGroup listenContainer;
    private ViewGroup failContainer;//监听超时或者返回失败，显示
    private WaveView waveView1;
    private WaveView waveView2;
    private Button retryButton;
    private H5ServiceTextView helpText;
    private String bindPk;
    /**
     * Stays 0 when the page closes before any result arrives, for example after a permission
     * denial.
     */
    private int resultCode;//绑定结果，成功则10，失败则11
    private PermissionHelper permissionHelper;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_activity_receive_sound);
        // The product key from the launching intent. It selects the NetConfParams used by the help
        // link.
        bindPk = getIntent().getStringExtra("extra_prepare_bind_pk");
        permissionHelper = new PermissionHelper();
        receiveSoundModel = ViewModelUtils.of(this).get(ReceiveSoundModel.class);
        failContainer = findViewById(R.id.container_fail);
        listenContainer = findViewById(R.id.container_listen);
        waveView1 = findViewById(R.id.waveview1);
        waveView2 = findViewById(R.id.waveview2);
        retryButton = findViewById(R.id.btn_search);
        helpText = findViewById(R.id.tv_h5_service);
        retryButton.setText(R.string.fc_retry);
        helpText.setText(R.string.fc_unreceived_sound);
        NetConfParams netConfParams = NetConfParams.getNetConfigParams(bindPk, SupportMode.SOUND_SEND);
        helpText.setOnClickListener(new H5HelpClickListener(netConfParams, H5PageType.MORE_HELPER));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns to the listening view and restarts listening without asking for
                // permissions again.
                showListenView();
                receiveSoundModel.startListening();
            }
        });
        receiveSoundModel.getBindResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                // The cast relies on the model posting ModelMsg values. Ids other than 1 and 2
                // change nothing.
                ModelMsg modelMsg = (ModelMsg) data;
                if (modelMsg.id == 1) {//接收成功后回调用户
                    resultCode = 10;
                    // For id 1 the payload is the received byte array, passed unchanged to the
                    // listeners. finish then leads to onDestroy, which reports code 10.
                    byte[] value = (byte[]) modelMsg.data;
                    notifyBindResult(value);
                    finish();
                } else if (modelMsg.id == 2) {//显示接收失败的界面
                    resultCode = 11;
                    showFailView();
                    // Listening is stopped, so the failure view stays until the user taps retry.
                    receiveSoundModel.stopListening();
                }
            }
        });
        // The listening view is shown before the permission request, so it is already visible
        // while permissions are being asked for.
        showListenView();
        permissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

                receiveSoundModel.startListening();

            }

            @Override
            public void onDenied(boolean shouldRedirect) {

                // A denial closes the page before listening starts, and onDestroy then reports
                // resultCode 0.
                finish();
            }
        }, REQUIRED_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is passed to the helper that made the request, so the callbacks given
        // in onCreate can run.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave animation runs only while the page is in the foreground: it starts here and
        // stops in onPause.
        waveView1.start();
        waveView2.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView1.stop();
        waveView2.stop();
    }

    private void showListenView() {
        listenContainer.setVisibility(View.VISIBLE);
        failContainer.setVisibility(View.GONE);
    }

    public void showFailView() {
        listenContainer.setVisibility(View.GONE);
        failContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listening is stopped and the observer removed before listeners are told the page is
        // finished, so no later result can change resultCode after it has been reported.
        receiveSoundModel.stopListening();
        receiveSoundModel.getBindResult().removeObservers(this);
        notifyBindFinished();
    }

    private void notifyBindFinished() {
        List<IDeviceBindListener> bindListeners = FcApi.getInstance().getDeviceBindListeners();
        // A null or empty listener list means nothing is reported.
        if (!CollectionUtils.isNullOrEmpty(bindListeners)) {
            for (IDeviceBindListener listener : bindListeners) {
                listener.onBindPageFinished(resultCode);
            }
        }
    }

    private void notifyBindResult(byte[] value) {
        // One wrapper around this page is shared by all listeners. Each listener gets its own
        // BindData, but all of them point at the same byte array.
        BindPageWrapper notifier = new BindPageWrapper(this);
        List<IDeviceBindListener> bindListeners = FcApi.getInstance().getDeviceBindListeners();
        if (!CollectionUtils.isNullOrEmpty(bindListeners)) {
            for (IDeviceBindListener listener : bindListeners) {
                BindData bindData = new BindData();
                bindData.setSupportMode(SupportMode.SOUND_SEND);
                SoundRecvInfo soundRecvInfo = new SoundRecvInfo();
                soundRecvInfo.value = value;
                bindData.setSoundRecvInfo(soundRecvInfo);
                listener.onResult(bindData, notifier);
            }
        }
    }

    @Override
    public void onFinishView() {

    }

    @Override
    public void onShowBindingView() {

    }

    @Override
    public void onShowBindSuccessView() {

    }

    @Override
    public void onShowBindFailureView(int failureCode, String failureMsg) {

    }
}
