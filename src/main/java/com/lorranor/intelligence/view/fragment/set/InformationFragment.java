/*
 * Shows a device's name, model, firmware version, serial, feature and IP from cached attribute
 * JSON, lets the user rename the device, and drives a firmware upgrade. On start a deviceCheck GET
 * fills in the version and a list of upgrade channels. Tapping the version row opens that list,
 * picking a channel POSTs deviceReady, and a successful reply shows a confirm dialog. Confirming
 * the "qh360" channel uses the QilManager SDK to start an OTA and poll its progress; any other
 * channel invokes a device service, then polls the deviceProgress endpoint by upRecordId. Both
 * polls run through one Handler every 3 seconds, and the state field tells onPause and onResume
 * which poll to stop or restart.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.api.MyInterface;
import com.lorranor.intelligence.databinding.DialogDefaultBinding;
import com.lorranor.intelligence.databinding.DialogItemBottomBinding;
import com.lorranor.intelligence.databinding.DialogNameBinding;
import com.lorranor.intelligence.databinding.FragmentInformationBinding;
import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.other.ResultEntity;
import com.lorranor.intelligence.entity.upgrade.DeviceCheckEntity;
import com.lorranor.intelligence.entity.upgrade.DeviceEntity;
import com.lorranor.intelligence.entity.upgrade.DeviceProgressEntity;
import com.lorranor.intelligence.entity.upgrade.DeviceReadyBodyEntity;
import com.lorranor.intelligence.entity.upgrade.DeviceReadyEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.device.DeviceAliasPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SetUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.adapter.UpgradeAdapter;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, alias replies, GET and POST-body replies and channel taps,
 * so each callback routes by view id or request tag.
 */
public class InformationFragment extends BaseFragment implements View.OnClickListener, IView.DeviceAliasView, IView.GetView, MyInterface.ItemOnClickListener, IView.PostBodyView {

    private FragmentInformationBinding binding;
    private DialogNameBinding dialogNameBinding;
    private Dialog nameDialog;
    private DeviceAliasPresenter deviceAliasPresenter;
    /**
     * Holds the alias typed in the name dialog until loadDeviceAliasSuccess applies it.
     */
    private String deviceName;
    /**
     * Parsed from the cached attribute JSON in initInformation; the upgrade branches change its
     * firmware version and write it back to the cache as JSON.
     */
    private ResultEntity resultEntity;
    private GetPresenter getPresenter;
    private PostBodyPresenter postBodyPresenter;

    /**
     * One query map reused by every request; each caller clears it before putting its own keys.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Backs upgradeAdapter, so it is created in initDialog before the deviceCheck request that
     * fills it is sent.
     */
    private List<DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO> checkList;
    private DialogItemBottomBinding dialogItemBottomBinding;
    /**
     * Result of deviceCheck; once an upgrade succeeds its latest versions go to the view and the
     * cache, and onItemClick indexes its channel list.
     */
    private DeviceCheckEntity.DataDTO checkEntityData;
    private Dialog dialog;
    private DialogDefaultBinding dialogDefaultBinding;
    private Gson gson;
    private UpgradeAdapter upgradeAdapter;
    private Dialog dialogInfo;
    /**
     * Channel code picked in onItemClick; switchUpdateDevice compares it with "qh360" to choose
     * the upgrade path.
     */
    private String code;
    /**
     * Reply to deviceReady; switchUpdateDevice reads its upgrade state, record id and package
     * details.
     */
    private DeviceReadyEntity deviceReadyEntity;
    /**
     * Record id polled on the deviceProgress endpoint; it is also saved to preferences so an
     * upgrade already in progress can be resumed.
     */
    private String upRecordId;
    private DecimalFormat df = new DecimalFormat("00");
    private String latestVersion;
    /**
     * Set to 1 when deviceCheck's latest version differs from the device's current version, else
     * 0; with 0 the version row shows a toast instead of the channel list.
     */
    private int upgrade;
    /**
     * Selected device taken from SetUtils; most requests and every SDK call read its id or
     * third-cloud keys.
     */
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;

    /**
     * Shows the confirm dialog from the Handler's queue when message 1 arrives. It checks
     * dialogInfo against null because onDestroyView clears it, and any failure to show becomes a
     * retry toast.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    if (dialogInfo != null && !getActivity().isFinishing()) {
                        dialogInfo.show();
                    }
                } catch (Exception e) {
                    LogUtils.e("HuaMu", "show:" + e.getMessage());
                    toast(R.string.toast_again);
                }
            }
        }
    };
    /**
     * Later code also sets 6 when a self-cloud upgrade fails and 7 when it succeeds; onResume and
     * onPause act only on 1 and 5.
     */
    private int state = -1; // -1初始化，0发送ota更新指令，1版本视图检查，2更新失败，3更新成功，4下发ota更新指令(云端进度视图检查)，5检查自建云更新进度
    /**
     * Message codes for a self-cloud progress request, an SDK progress poll and an SDK upgrade
     * start.
     */
    private final int HANDLER_SELF = 0x100;
    private final int HANDLER_ELSE_PROGRESS = 0x101;
    private final int HANDLER_ELSE_UPDATE = 0x102;
    /**
     * Reset to false before each poll starts; the SDK progress loop re-posts itself only while
     * this stays false.
     */
    private boolean isComplete = false;
    /**
     * HANDLER_SELF sends one deviceProgress GET, and its reply may post the message again.
     * HANDLER_ELSE_PROGRESS queries the SDK and re-posts itself after 3 seconds, so a terminal SDK
     * reply ends the loop by removing the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_SELF) { // 检查自己的云
                // 设备自建云
                hashMap.clear();
                hashMap.put("upRecordId", "" + upRecordId);
                getPresenter.startLoadLogin(UrlsEntity.deviceProgress, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceProgress);
            } else if (msg.what == HANDLER_ELSE_PROGRESS) { // 第三方云进度
                updateProgress();
                if (!isComplete) {
                    handler.sendEmptyMessageDelayed(HANDLER_ELSE_PROGRESS, 3000);
                }
            } else if (msg.what == HANDLER_ELSE_UPDATE) { // 第三方云更新
                updateDevice();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog layouts use the container only for layout params and are not attached, so
        // their roots can later become dialog content.
        binding = FragmentInformationBinding.inflate(inflater, container, false);
        dialogNameBinding = DialogNameBinding.inflate(inflater, container, false);

        dialogItemBottomBinding = DialogItemBottomBinding.inflate(inflater, container, false);
        dialogDefaultBinding = DialogDefaultBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: gson and dataDTO must be set before the deviceCheck request, and
        // initDialog creates the checkList and upgradeAdapter that its reply fills.
        super.onActivityCreated(savedInstanceState);

        gson = new Gson();
        dataDTO = SetUtils.getSetUtils().getDevicePageEntity();

        deviceAliasPresenter = new DeviceAliasPresenter(this);
        initData();
        initListener();
        initDialog();

        getPresenter = new GetPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);
        hashMap.clear();
        hashMap.put("deviceId", "" + dataDTO.getId());
        // The reply arrives in loadGetSuccess under the deviceCheck tag.
        getPresenter.startLoadLogin(UrlsEntity.deviceCheck, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceCheck);

    }

    /**
     * Builds two dialogs: a full-width bottom sheet listing upgrade channels, and a centred
     * confirm dialog whose Cancel and Confirm buttons route to onClick.
     */
    private void initDialog() {
        checkList = new ArrayList<>();
        upgradeAdapter = new UpgradeAdapter(getContext(), checkList);
        upgradeAdapter.setListener(this);
        dialogItemBottomBinding.recyclerView.setAdapter(upgradeAdapter);
        dialogItemBottomBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dialog = new Dialog(getContext());
        dialog.setContentView(dialogItemBottomBinding.getRoot());

        // The navigation bar starts hidden; the listener below reapplies the immersive flags each
        // time system UI visibility changes, so the bar hides again after it appears.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window window = dialog.getWindow();//获取到窗体
        window.setWindowAnimations(R.style.dialog_anim_style);//获取到动画并设置
        window.setBackgroundDrawableResource(android.R.color.white);//设置window背景

        WindowManager.LayoutParams attributes = window.getAttributes();//获取window的属性进行修改
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置为充满全屏
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        attributes.gravity = Gravity.BOTTOM;

        window.setAttributes(attributes);//一定要重新设置
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });

        dialogDefaultBinding.tvLeft.setText(R.string.cancel);
        dialogDefaultBinding.tvRight.setText(R.string.confirm);
        dialogDefaultBinding.tvLeft.setOnClickListener(this);
        dialogDefaultBinding.tvRight.setOnClickListener(this);
        dialogInfo = new Dialog(getContext());
        dialogInfo.setContentView(dialogDefaultBinding.getRoot());


        // Same immersive handling as the channel dialog, but centred and without the window
        // animation.
        dialogInfo.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        Window windowInfo = dialogInfo.getWindow();//获取到窗体

        WindowManager.LayoutParams attributesInfo = windowInfo.getAttributes();//获取window的属性进行修改
        attributesInfo.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置为充满全屏
        attributesInfo.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        attributesInfo.gravity = Gravity.CENTER;

        windowInfo.setAttributes(attributesInfo);//一定要重新设置
        dialogInfo.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                dialogInfo.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    private void initListener() {
        // All clicks from the page and the name dialog go to onClick.
        binding.clDeviceName.setOnClickListener(this);
        binding.clFeature.setOnClickListener(this);
        binding.lyDeviceVersion.setOnClickListener(this);
        dialogNameBinding.tvCancel.setOnClickListener(this);
        dialogNameBinding.tvConfirm.setOnClickListener(this);

    }


    /**
     * Called on every resume, so the cached attributes are read again each time. A
     * NullPointerException from missing data stops the fill and is swallowed, leaving the
     * remaining views as they were.
     */
    public void initInformation() {
        try {
            String result = SetUtils.getSetUtils().getAttributeEntity().getData().getResult();
            LogUtils.d("HuaMu", "result:" + result);
            resultEntity = gson.fromJson(result, ResultEntity.class);
            // A non-empty user alias is shown in place of the device's own name.
            if (!TextUtils.isEmpty(dataDTO.getDeviceAlias())) {
                binding.tvDeviceName.setText(dataDTO.getDeviceAlias());
            } else {
                binding.tvDeviceName.setText(dataDTO.getName());
            }

            binding.tvDeviceModel.setText(resultEntity.getDeviceModel());
            binding.tvVersion.setText(resultEntity.getFirmwareVersion());
            binding.tvDeviceSerial.setText(resultEntity.getSerialNumber());
            binding.tvDeviceFeature.setText(resultEntity.getFeature());
            binding.tvIp.setText(resultEntity.getIP());
        } catch (NullPointerException e) {

        }
    }

    /**
     * Sets up the rename dialog; clearing the input on dismiss means it opens empty next time,
     * whether it was confirmed or cancelled.
     */
    private void initData() {
        nameDialog = new Dialog(getContext());
        nameDialog.setContentView(dialogNameBinding.getRoot());
        setAttributes(nameDialog);

        nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogNameBinding.etAlias.setText("");
            }
        });

    }

    /**
     * Makes a dialog full width, content height and centred; the changed attributes only take
     * effect once they are set back on the window.
     */
    private void setAttributes(Dialog dialog) {
        Window window = dialog.getWindow();//获取到窗体
        WindowManager.LayoutParams attributes = window.getAttributes();//获取window的属性进行修改
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度设置为充满全屏
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度设置
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);//一定要重新设置
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id from the page, the rename dialog and the confirm dialog.
        switch (v.getId()) {
            case R.id.cl_device_name:
                if (null != nameDialog) {
                    nameDialog.show();
                }
                break;
            case R.id.cl_feature:
                // resultEntity is null until initInformation succeeds; the catch keeps the tap
                // silent in that case.
                try {
                    toast(resultEntity.getFeature());
                } catch (Exception e) {

                }

                break;
            case R.id.tv_cancel:
                if (null != nameDialog) {
                    nameDialog.dismiss();
                }
                break;
            case R.id.ly_device_version:
                // With no newer version the channel list is not shown.
                if (upgrade == 0) {
                    toast(R.string.toast_version_the_highest);
                    break;
                }
                if (null != dialog) {
                    dialog.show();
                }
                break;
            case R.id.tv_confirm:
                // Empty input closes the dialog with a prompt and sends nothing; otherwise the
                // name is kept in deviceName for the success callback.
                String deviceNames = dialogNameBinding.etAlias.getText().toString();
                if (TextUtils.isEmpty(deviceNames)) {
                    toast(R.string.toast_input_nick_name);
                    if (null != nameDialog) {
                        nameDialog.dismiss();
                    }
                    return;
                }
                deviceName = deviceNames;
                if (null != nameDialog) {
                    nameDialog.dismiss();
                }
                deviceAliasPresenter.startLoadDeviceAlias(MyApplication.getAuthToken(), deviceNames, "" + dataDTO.getId());
                break;
            case R.id.tv_left:
                try {
                    if (dialogInfo != null && !getActivity().isFinishing()) {
                        dialogInfo.dismiss();
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.tv_right:
                // Confirm in the upgrade dialog starts the upgrade for the channel chosen earlier.
                switchUpdateDevice();

                break;
            default:
                break;
        }
    }

    /**
     * Closes the confirm dialog, then picks the path by channel code: "qh360" goes to the SDK
     * check, and any other code goes to the self-cloud flow built from the deviceReady reply. Any
     * failure, such as a missing reply, is swallowed.
     */
    private void switchUpdateDevice() {
        try {
            if (dialogInfo != null) {
                dialogInfo.dismiss();
            }
        } catch (Exception e) {

        }
        try {
            if ("qh360".equals(code)) {
                checkDeviceInformation();
            } else {
                DeviceReadyEntity.DataDTO data = deviceReadyEntity.getData();
                // If the device is already upgrading, no new command is sent; polling resumes with
                // the record id saved by an earlier run.
                if ("uping".equals(data.getUpState())) {
                    upRecordId = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue("upRecordId", "");
                    isComplete = false;
                    hashMap.clear();
                    hashMap.put("upRecordId", "" + upRecordId);
                    getPresenter.startLoadLogin(UrlsEntity.deviceProgress, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceProgress);
                    return;
                }
                upRecordId = deviceReadyEntity.getData().getUpRecordId();
                latestVersion = data.getLatestVersion();
                // Saved before the command goes out so a later visit can resume polling the same
                // record.
                SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue("upRecordId", upRecordId);
                // The package details are serialised to JSON and that string is wrapped again
                // inside DeviceEntity, so the service parameter carries nested JSON text.
                DeviceEntity.DataEntity dataEntity = new DeviceEntity.DataEntity(data.getCurrentVersion(), data.getLatestVersion(), data.getDownUrl(), data.getInstallPackMd5(), upRecordId, data.getInstallPackSize());
                String jsonData = gson.toJson(dataEntity);
                DeviceEntity deviceEntity = new DeviceEntity(jsonData);
                LogUtils.d("HuaMu", "gson:" + gson.toJson(deviceEntity));
                setService("MGIAction", gson.toJson(deviceEntity));
            }
        } catch (Exception e) {

        }

    }

    public void startFeaturesActivity(String name) {
        // Only shows a retry toast when no device is loaded; otherwise it does nothing and name is
        // not used.
        if (dataDTO == null) {
            toast(R.string.toast_again);
        }
    }

    /**
     * Asks the SDK for OTA progress, returning early without a product key and device name. Every
     * reply sets state to 1 before the code check may move it to 3 or 2. Codes 0, 2, 3 and 5 and a
     * percent of 100 remove the pending poll; code 1 and lower percents leave it running.
     */
    public void updateProgress() {
        if (TextUtils.isEmpty(dataDTO.getThirdCloudProductKey()) || TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName())) {
            return;
        }
        QilManager.getInstance().otaUpgradeProgressWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "IotSDK查看固件升级进度,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "IotSDK查看固件升级进度,onSuccess:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("data");
                    int pro = jsonObject.getInt("progress");
                    state = 1;
                    // 1,升级包已下载
                    // 2,升级包下载失败
                    // 3,升级包校验失败
                    // 4,升级进度返回
                    // 0,升级完成
                    if (pro == 0) {
                        handler.removeMessages(HANDLER_ELSE_PROGRESS);
                        toast(R.string.toast_update_success);
                        state = 3;
                        // Success copies the latest versions into the view and into the cached
                        // attribute JSON, so the next initInformation shows the new firmware.
                        binding.tvVersion.setText(checkEntityData.getShortLatestVersion());
                        binding.ivDot.setVisibility(View.GONE);
                        resultEntity.setFirmwareVersion(checkEntityData.getLatestVersion());
                        SetUtils.getSetUtils().getAttributeEntity().getData().setResult(gson.toJson(resultEntity));
                    } else if (pro == 4) {
                        // percent is read only for code 4; reaching 100 stops polling and updates
                        // the version as code 0 does, but leaves state at 1.
                        int percent = jsonObject.getInt("percent");
                        toast(percent + "%");
                        if (percent == 100) {
                            handler.removeMessages(HANDLER_ELSE_PROGRESS);
                            binding.ivDot.setVisibility(View.GONE);
                            binding.tvVersion.setText(checkEntityData.getShortLatestVersion());
                            resultEntity.setFirmwareVersion(checkEntityData.getLatestVersion());
                            SetUtils.getSetUtils().getAttributeEntity().getData().setResult(gson.toJson(resultEntity));
                        }
                    } else if (pro == 1) {
                        toast(R.string.set_update_one);
                    } else if (pro == 2) {
                        handler.removeMessages(HANDLER_ELSE_PROGRESS);
                        toast(R.string.set_update_two);
                        state = 2;
                    } else if (pro == 3) {
                        handler.removeMessages(HANDLER_ELSE_PROGRESS);
                        toast(R.string.set_update_three);
                        state = 2;
                    } else if (pro == 5) {
                        handler.removeMessages(HANDLER_ELSE_PROGRESS);
                        toast(R.string.set_update_five);
                        state = 2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "IotSDK查看固件升级进度,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String strResultMsg) {
                LogUtils.v("HuaMu", "IotSDK查看固件升级进度,onError:" + strResultMsg);

            }
        });
    }

    /**
     * Asks the SDK to start the OTA. A zero code queues the first progress poll 3 seconds later;
     * any other code stops polling and sets state 2. The local code shadows the channel-code
     * field, and transport failures and errors are only logged.
     */
    public void updateDevice() {
        if (TextUtils.isEmpty(dataDTO.getThirdCloudProductKey()) || TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName())) {
            return;
        }
        QilManager.getInstance().otaUpgradeVersionWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), "default", new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "IotSDK开始固件升级,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "IotSDK开始固件升级,onSuccess:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    state = 0;
                    if (code == 0) {
                        handler.sendEmptyMessageDelayed(HANDLER_ELSE_PROGRESS, 3000);
                    } else {
                        handler.removeMessages(HANDLER_ELSE_PROGRESS);
                        toast(R.string.toast_upgrade_fail);
                        state = 2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "IotSDK开始固件升级,onFailure:" + request + "; Exception:" + e);
            }

            @Override
            public void onError(String strResultMsg) {
                LogUtils.v("HuaMu", "IotSDK开始固件升级,onError:" + strResultMsg);

            }
        });
    }

    /**
     * Asks the SDK for upgrade status before acting: is_upgrading 0 starts a new upgrade and 1
     * goes straight to polling. The local state holds is_upgrading and does not change the state
     * field; failures and other values do nothing.
     */
    public void checkDeviceInformation() {
        if (!TextUtils.isEmpty(dataDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName())) {
            QilManager.getInstance().checkOTAVersionWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.d("HuaMu", "IotSDK查看固件信息：" + response);
                    try {
                        // 1：升级中，0不在升级中
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject = jsonObject.getJSONObject("data");
                        int state = jsonObject.getInt("is_upgrading");
                        if (state == 0) {
                            handler.sendEmptyMessage(HANDLER_ELSE_UPDATE);
                        } else if (state == 1) {
                            handler.sendEmptyMessage(HANDLER_ELSE_PROGRESS);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onError(String strResultMsg) {

                }
            });
        }
    }

    /**
     * 设置设备名称
     * @param name 设备名称
     */
    public void setDeviceName(String name) {
        // Mirrors the alias to the SDK only when both third-cloud keys exist; the reply is only
        // logged, so an SDK failure does not undo the alias already shown.
        if (!TextUtils.isEmpty(dataDTO.getThirdCloudProductKey()) && !TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName())) {
            QilManager.getInstance().modifyDeviceTitleWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), name, new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.v("HuaMu", "modifyDeviceTitleWithProductkey--s:" + response);

                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onError(String strResultMsg) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Sets the sp_is_update preference under the account name to false when the fragment is
        // destroyed.
        super.onDestroy();
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue("sp_is_update", false);
    }

    @Override
    public void loadDeviceAliasSuccess(DeviceAliasEntity deviceAliasEntity) {
        try {
            LogUtils.d("HuaMu", "load device alias success:" + deviceAliasEntity.toString());
            if (deviceAliasEntity.getCode() == 0) {
                binding.tvDeviceName.setText(deviceName);
                dataDTO.setDeviceAlias(deviceName);
                SetUtils.getSetUtils().setDevicePageEntity(dataDTO);
                setDeviceName(deviceName);
                toast(R.string.toast_set);
            } else {
                if (deviceAliasEntity.getData() != null) {
                    if (!TextUtils.isEmpty(deviceAliasEntity.getData().get(0).getDesc())) {
                        toast(deviceAliasEntity.getData().get(0).getDesc());
                    } else {
                        toast(R.string.toast_again);
                    }
                } else if (!TextUtils.isEmpty(deviceAliasEntity.getMsg())) {
                    toast(deviceAliasEntity.getMsg());
                } else {
                    toast(R.string.toast_again);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void loadDeviceAliasFail(String msg) {
        // Failures are only logged; the dialog has already closed and the old name stays.
        LogUtils.d("HuaMu", "load device alias fail:" + msg);
    }


    @Override
    public void loadGetSuccess(String result, String tag) {
        LogUtils.d("HuaMu", "type:" + tag + ",success result:" + result);
        try {
            if (UrlsTypeEntity.deviceCheck.equals(tag)) {
                DeviceCheckEntity deviceCheckEntity = gson.fromJson(result, DeviceCheckEntity.class);
                checkEntityData = deviceCheckEntity.getData();
                LogUtils.d("HuaMu", "checkEntityData:" + checkEntityData.toString());
                if (!TextUtils.isEmpty(checkEntityData.getShortCurrentVersion())) {
                    binding.tvVersion.setText(checkEntityData.getShortCurrentVersion());
                }
                List<DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO> list = deviceCheckEntity.getData().getDeviceUpChannelVoList();
                // addAll appends, so each deviceCheck reply adds its channels after those already
                // listed.
                checkList.addAll(list);
                upgradeAdapter.notifyDataSetChanged();
                // Compares the full latest version with the device's current version as strings;
                // if they are equal the device is up to date and the cache is set to the latest
                // version.
                if (!checkEntityData.getLatestVersion().equals(dataDTO.getCurrentVersion())) {
                    upgrade = 1;
                    binding.ivDot.setVisibility(View.VISIBLE);
                } else {
                    upgrade = 0;
                    binding.ivDot.setVisibility(View.GONE);
                    resultEntity.setFirmwareVersion(checkEntityData.getLatestVersion());
                    SetUtils.getSetUtils().getAttributeEntity().getData().setResult(gson.toJson(resultEntity));
                }
            } else if (UrlsTypeEntity.deviceProgress.equals(tag)) {
                DeviceProgressEntity deviceProgressEntity = gson.fromJson(result, DeviceProgressEntity.class);
                if (deviceProgressEntity.getCode() == 0) {
                    DeviceProgressEntity.DataDTO data = deviceProgressEntity.getData();
                    // State 5 marks self-cloud polling as live so onPause and onResume can stop
                    // and restart it; success sets 7 and fail sets 6, while waiting, confirm and
                    // uping keep 5 until progress reaches 1.0.
                    state = 5;
                    if ("success".equals(data.getUpState())) {
                        toast(R.string.toast_upgrade_success);
                        state = 7;
                        upgrade = 0;
                        binding.ivDot.setVisibility(View.GONE);
                        binding.tvVersion.setText(checkEntityData.getShortLatestVersion());
                        resultEntity.setFirmwareVersion(checkEntityData.getShortLatestVersion());
                        SetUtils.getSetUtils().getAttributeEntity().getData().setResult(gson.toJson(resultEntity));
                    } else if ("fail".equals(data.getUpState())) {
                        toast(R.string.toast_upgrade_fail);
                        state = 6;
                    } else if ("waiting".equals(data.getUpState())) {
                        toast(R.string.toast_upgrade_wait);
                        handler.sendEmptyMessageDelayed(HANDLER_SELF, 3000);
                    } else if ("confirm".equals(data.getUpState())) {
                        toast(R.string.toast_upgrade_confirm);
                        handler.sendEmptyMessageDelayed(HANDLER_SELF, 3000);
                    } else if ("uping".equals(data.getUpState())) {
                        // Without progress data only a toast is shown and no poll is queued, so
                        // polling stops here.
                        if (data.getUpProgress() == null) {
                            toast(R.string.toast_upgrade_uping);
                            return;
                        }
                        Double upProgress = data.getUpProgress().getProgress();
                        // A progress of exactly 1.0 counts as finished; any other value shows a
                        // percent and polls again.
                        if (upProgress != 1.00) {
                            // The percent comes from the digits after the point, e.g. 0.4567
                            // prints as "0.4567", the split gives "4567" and the first two give
                            // "45%". A single fraction digit is padded with a zero, so 0.5 gives
                            // "50%".
                            toast((("" + upProgress).split("\\.")[1] + "0").substring(0, 2) + "%");
                            handler.sendEmptyMessageDelayed(HANDLER_SELF, 3000);
                        } else {
                            state = 7;
                            handler.removeMessages(HANDLER_SELF);
                            toast(R.string.toast_update_success);
                            binding.tvVersion.setText(checkEntityData.getShortLatestVersion());
                            binding.ivDot.setVisibility(View.GONE);
                            resultEntity.setFirmwareVersion(checkEntityData.getShortLatestVersion());
                            SetUtils.getSetUtils().getAttributeEntity().getData().setResult(gson.toJson(resultEntity));
                        }
                    }
                } else {
                    // A non-zero code sets failure state 6, but polling still continues every 3
                    // seconds.
                    state = 6;
                    if (!TextUtils.isEmpty(deviceProgressEntity.getMsg())) {
                        toast(deviceProgressEntity.getMsg());
                    }
                    handler.sendEmptyMessageDelayed(HANDLER_SELF, 3000);
                }
            }
        } catch (Exception e) {
            LogUtils.d("HuaMu", "update e:" + e.getMessage());
        }
    }

    @Override
    public void loadGetFail(String msg, String tag) {
        // Only logs, so a failed progress request queues no next poll and self-cloud polling
        // stops.
        LogUtils.d("HuaMu", "type:" + tag + ",faile result:" + msg);


    }

    @Override
    public void loadPostBodySuccess(String result, String tag) {
        LogUtils.d("HuaMu", "type:" + tag + ",success result:" + result);

        if (UrlsTypeEntity.deviceReady.equals(tag)) {
            if (gson == null) {
                gson = new Gson();
            }
            LogUtils.d("HuaMu", "result:" + result);
            deviceReadyEntity = gson.fromJson(result, DeviceReadyEntity.class);
            if (0 != deviceReadyEntity.getCode()) {
                if (!TextUtils.isEmpty(deviceReadyEntity.getMsg())) {
                    toast(deviceReadyEntity.getMsg());
                } else {
                    toast(R.string.toast_upgrade_fail);
                }
                return;
            }
            dialogHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void loadPostBodyFail(String msg, String tag) {
        // A failed deviceReady request shows an upgrade-failure toast; other tags are only logged.
        LogUtils.d("HuaMu", "type:" + tag + ",faile result:" + msg);
        if (UrlsTypeEntity.deviceReady.equals(tag)) {
            toast(R.string.toast_upgrade_fail);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (null != dialog) {
            dialog.dismiss();
        }
        DeviceCheckEntity.DataDTO.DeviceUpChannelVoListDTO deviceUpChannelVoListDTO = checkEntityData.getDeviceUpChannelVoList().get(position);

        dialogDefaultBinding.tvContext.setText(getString(R.string.set_current_version) + ":" + checkEntityData.getShortCurrentVersion()
                + "\n\n" + getString(R.string.set_latest_version) + ":" + checkEntityData.getShortLatestVersion() + "\n\n" + getString(R.string.set_update_instructions) + ":" + checkEntityData.getUpdateDescription());
        code = deviceUpChannelVoListDTO.getCode();
        String device = null;
        DeviceReadyBodyEntity deviceReadyBodyEntity = new DeviceReadyBodyEntity("" + dataDTO.getId(), checkEntityData.getLatestVersion(), code);
        device = gson.toJson(deviceReadyBodyEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), device);
        LogUtils.d("HuaMu", "route:" + device);

        hashMap.clear();
        hashMap.put("deviceId", "" + dataDTO.getId());
        hashMap.put("targetVersion", checkEntityData.getLatestVersion());
        hashMap.put("upChannelCode", code);
        postBodyPresenter.startLoadLogin(UrlsEntity.deviceReady, MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.deviceReady);

    }

    /**
     * 调用设备服务
     * @param serviceId 服务id
     * @param strParam 参数
     */
    public void setService(String serviceId, String strParam) {
        // SDK calls need both third-cloud keys; without them no command goes out and no polling
        // starts.
        if (TextUtils.isEmpty(dataDTO.getThirdCloudProductKey()) || TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName())){
            return;
        }
        QilManager.getInstance().invokeServiceWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), serviceId, strParam, new MyCallBack() {
            @Override
            public void onLoadingBefore(Request request) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onLoadingBefore:" + request);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onSuccess:" + response);
                // Once the command is accepted, state becomes 4 and the first deviceProgress
                // request goes out at once; later polls come from its reply.
                state = 4;
                isComplete = false;
                hashMap.clear();
                hashMap.put("upRecordId", "" + upRecordId);
                getPresenter.startLoadLogin(UrlsEntity.deviceProgress, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceProgress);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onFailure:" + request + "; Exception:" + e);
                // A failed command still starts a progress request, so the server's upgrade state
                // decides what is shown; state is left unchanged.
                isComplete = false;
                hashMap.clear();
                hashMap.put("upRecordId", "" + upRecordId);
                getPresenter.startLoadLogin(UrlsEntity.deviceProgress, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.deviceProgress);
            }

            @Override
            public void onError(String strResultMsg) {
                LogUtils.v("HuaMu", "SDK调用设备服务-同步,onError:" + strResultMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(HANDLER_SELF);
        handler.removeMessages(HANDLER_ELSE_PROGRESS);
        handler.removeMessages(HANDLER_ELSE_UPDATE);

        try {
            if (dialogInfo == null) {
                return;
            }
            dialogInfo.dismiss();
            dialogInfo.cancel();
            dialogInfo = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initInformation();
        // 0发送ota更新指令，1版本视图检查，2更新失败，3更新成功，4下发ota更新指令(云端进度视图检查)
        if (state == 1) {
            handler.sendEmptyMessageDelayed(HANDLER_ELSE_PROGRESS, 2000);
        } else if (state == 5) {
            handler.sendEmptyMessageDelayed(HANDLER_SELF, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (state == 1) {
            handler.removeMessages(HANDLER_ELSE_PROGRESS);
        } else if (state == 5) {
            handler.removeMessages(HANDLER_SELF);
        }
    }


}
