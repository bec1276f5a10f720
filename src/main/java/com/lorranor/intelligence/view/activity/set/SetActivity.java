/*
 * Shows the main settings page for one device and opens the detailed pages in InformationActivity.
 * onCreate takes the device record from the deviceInfo extra, keeps it in the SetUtils singleton,
 * shows its name, asks the QilManager SDK for the device properties, and asks the server for the
 * cloud storage list through GetPresenter. The property callback fills sdState and the SD label,
 * while loadGetSuccess fills the remaining cloud days. onResume re-reads the record from SetUtils,
 * and each row click forwards the record, a page type and sdState to InformationActivity.
 */
package com.lorranor.intelligence.view.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivitySetBinding;
import com.lorranor.intelligence.entity.cloud.CloudDeviceListEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.AttributeEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:设置
 *
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, IView.GetView {

    private ActivitySetBinding binding;
    private Gson gson;
    /**
     * Set from the SdState device property; it stays 0 until the property callback runs and is
     * sent with every InformationActivity launch.
     */
    private int sdState;
    private AttributeEntity attributeEntity;
    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;
    private GetPresenter getPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();
        gson = new Gson();

        try {
            // When deviceInfo is missing, the name, the property request and the cloud list
            // request are all skipped.
            recordsDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("deviceInfo");
            if (recordsDTO != null) {
                SetUtils.getSetUtils().setDevicePageEntity(recordsDTO);
                // The alias wins when set; otherwise the device name is shown.
                if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                    binding.tvDeviceName.setText(recordsDTO.getDeviceAlias());
                } else {
                    binding.tvDeviceName.setText(recordsDTO.getName());
                }
                getDeviceAtt(recordsDTO.getThirdCloudProductKey(), recordsDTO.getThirdCloudDeviceName());
                // Shared devices skip this page: the senior page opens and this activity finishes.
                // finish does not leave onCreate, so the icon load and cloud list request below
                // still run, and sdState goes out as whatever it holds at that moment.
                if ("share".equals(recordsDTO.getBindWay())) {
                    startInformationActivity("senior");
                    finish();
                }
            }
        } catch (NullPointerException np) {

        }


        // Loads the user icon resource, centre-cropped and clipped by GlideCircleTransform, into
        // ivBg.
        Glide.with(this)
                .load(getDrawable(R.mipmap.ic_user))
                .centerCrop()
                .transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivBg);

        getPresenter = new GetPresenter(this);

        if (recordsDTO != null) {
            HashMap<String, String> paramsTwo = new HashMap<>();
            paramsTwo.put("deviceId", "" + recordsDTO.getId());

            // loadGetSuccess only handles a result tagged with UrlsTypeEntity.cloudDeviceList, the
            // same tag passed here.
            getPresenter.startLoadLogin(UrlsEntity.cloudDeviceList, MyApplication.getAuthToken(), paramsTwo, UrlsTypeEntity.cloudDeviceList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads the record back from SetUtils rather than from the intent, so a record stored
            // there while another screen was on top shows its current name.
            recordsDTO = SetUtils.getSetUtils().getDevicePageEntity();
            if (recordsDTO != null) {
                if (!TextUtils.isEmpty(recordsDTO.getDeviceAlias())) {
                    binding.tvDeviceName.setText(recordsDTO.getDeviceAlias());
                } else {
                    binding.tvDeviceName.setText(recordsDTO.getName());
                }
            }
        } catch (Exception ep) {

        }

    }

    private void initListener() {
        this.binding.clInformation.setOnClickListener(this);
        this.binding.clImage.setOnClickListener(this);
        this.binding.clEvent.setOnClickListener(this);
        this.binding.clSd.setOnClickListener(this);
        this.binding.clSenior.setOnClickListener(this);
        this.binding.ivBack.setOnClickListener(this);
        this.binding.clCloud.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_information:
                startInformationActivity("information");
                break;
            case R.id.cl_image:
                startInformationActivity("image");
                break;
            case R.id.cl_event:
                startInformationActivity("event");
                break;
            case R.id.cl_sd:
                try {
                    // States 4 and 5 block the SD page with a toast. For example, sdState 3 puts
                    // the space warning on the label but still opens the page when the device is
                    // online.
                    if (sdState == 4) {
                        toast(R.string.set_sd_state_formatting);
                        return;
                    } else if (sdState == 5) {
                        toast(R.string.set_sd_state_no_have);
                        return;
                    }
                    // A null recordsDTO throws here and the catch below swallows it, so the click
                    // does nothing.
                    if ("offline".equals(recordsDTO.getOnlineState())) {
                        toast(R.string.toast_offline);
                    } else {
                        startInformationActivity("sd");
                    }
                } catch (Exception ep) {

                }
                break;
            case R.id.cl_senior:
                startInformationActivity("senior");
                break;
            case R.id.cl_cloud:
                startInformationActivity("cloud");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void startInformationActivity(String type) {
        Intent intent = new Intent(this, InformationActivity.class);
        // The keys detail, type and sdState match what InformationActivity reads; sdState is
        // always sent, so its default of 2 there is never used from this screen.
        intent.putExtra("detail", recordsDTO);
        intent.putExtra("type", type);
        intent.putExtra("sdState", sdState);
        startActivity(intent);
    }

    /**
     * SDK获取设备属性-同步调用
     */
    public void getDeviceAtt(String productKey, String deviceName) {
        // Results arrive through MyCallBack; only onSuccess changes state, and the other three
        // callbacks only log.
        QilManager.getInstance().syncGetDevicePropertyWithProductkey(productKey, deviceName, new MyCallBack() {

            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v(TAG, "SDK获取设备属性-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String value) {
                LogUtils.v(TAG, "SDK获取设备属性-同步,onSuccess:" + value);
                try {
                    // The reply is parsed into AttributeEntity and stored in SetUtils before the
                    // SD state is read.
                    attributeEntity = gson.fromJson(value, AttributeEntity.class);
                    SetUtils.getSetUtils().setAttributeEntity(attributeEntity);
                    String result = attributeEntity.getData().getResult();
                    // data.result is itself a JSON string, so it is parsed a second time to read
                    // the integer SdState key; a missing key throws JSONException, which leaves
                    // the label unchanged.
                    JSONObject jsonObject = new JSONObject(result);
                    sdState = jsonObject.getInt("SdState");
                    // Values 1 to 5 each pick a label; any other value is still stored in sdState
                    // but leaves the label as it was.
                    if (sdState == 1) {
                        binding.tvSdState.setText(R.string.set_sd_state_already);
                    } else if (sdState == 2) {
                        binding.tvSdState.setText(R.string.set_sd_state_error);
                    } else if (sdState == 3) {
                        binding.tvSdState.setText(R.string.set_sd_state_space_insufficient);
                    } else if (sdState == 4) {
                        binding.tvSdState.setText(R.string.set_sd_state_formatting);
                    } else if (sdState == 5) {
                        binding.tvSdState.setText(R.string.set_sd_state_no_have);
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v(TAG, "SDK获取设备属性-同步,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String error) {
                LogUtils.v(TAG, "SDK获取设备属性-同步,onError:" + error);
            }
        });
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d(TAG, "type:" + type + ",result:" + result);
        try {
            if (UrlsTypeEntity.cloudDeviceList.equals(type)) {
                CloudDeviceListEntity cloudDeviceListEntity = gson.fromJson(result, CloudDeviceListEntity.class);
                // Needs code 0 and at least one entry. Only the first entry's effective days are
                // shown, for example 30 placed between the before and after texts.
                if (cloudDeviceListEntity.getCode() == 0 && !cloudDeviceListEntity.getData().isEmpty()) {
                    // A null data list or a missing service object throws NullPointerException,
                    // which the catch ignores, leaving tvRemain unchanged.
                    Integer effectiveDay = cloudDeviceListEntity.getData().get(0).getCloudStorageServiceVo().getEffectiveDay();
                    binding.tvRemain.setText(getText(R.string.set_cloud_remain_before) + "" + effectiveDay + getText(R.string.set_cloud_remain_after));
                }
            }
        } catch (NullPointerException np) {

        }
    }

    @Override
    public void loadGetFail(String message, String type) {
        // Failures are only logged, so tvRemain keeps its layout text.
        LogUtils.d(TAG, "type:" + type + ",get fail message:" + message);
    }
}
