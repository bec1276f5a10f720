/*
 * Shows a device's SD card state and usage and lets the user format the card, using QilManager
 * service calls addressed by dataDTO. onActivityCreated shows a loading dialog, sets the state
 * text from sdState and builds the format confirmation dialog. onResume then sends "StorageInfo";
 * its reply dismisses the loading dialog and sets the usage bar width and the size labels. The
 * format button opens the dialog, and its confirm side sends "SdFormat", whose reply is reported
 * by toast. Both requests go through setService, which shares the loadDialog, binding and dataDTO
 * fields with the lifecycle methods.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.DialogDefaultBinding;
import com.lorranor.intelligence.databinding.FragmentSdBinding;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SDFragment extends BaseFragment implements View.OnClickListener{

    private FragmentSdBinding binding;
    /**
     * Device record whose third-cloud product key and device name address every service call; it
     * is null after the no-argument constructor, and then setService sends nothing.
     */
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    /**
     * Value 2 selects the set_sd_state_no_formatting text in onActivityCreated; any other value,
     * including the default 0, selects set_sd_state_using. A later StorageInfo reply overwrites
     * this label with the used size.
     */
    private int sdState;
    private Dialog formatDialog;
    private DialogDefaultBinding formatDataBinding;
    private ProgressDialog loadDialog;
    private Gson gson;
    /**
     * Kept because the framework recreates fragments through a public no-argument constructor;
     * this leaves dataDTO null and sdState 0.
     */
    public SDFragment(){

    }

    public SDFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO,int sdState) {
        this.dataDTO = dataDTO;
        this.sdState = sdState;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSdBinding.inflate(inflater,container,false);
        // The dialog layout is inflated here with the container only as layout reference, and
        // initData attaches it to formatDialog.
        formatDataBinding = DialogDefaultBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gson = new Gson();
        // Failures creating or showing the loading dialog are swallowed so the screen still
        // initializes. The dialog stays up until a StorageInfo reply, failure or error dismisses
        // it.
        try {
            loadDialog = LoadDialogUtils.getInstance().createDialog(getContext()).setMessage(getString(R.string.load)).getProgressDialog();
            if (loadDialog != null){
                loadDialog.show();
            }
        }catch (Exception e){
        }
        if (sdState == 2){
            binding.tvSdState.setText(R.string.set_sd_state_no_formatting);
        }else {
            binding.tvSdState.setText(R.string.set_sd_state_using);
        }
        // initData must run before any click, since it creates formatDialog and onClick only
        // null-checks it.
        initData();
        initListener();
    }

    private void initData(){
        formatDataBinding.tvContext.setText(R.string.sd_format);
        formatDataBinding.tvLeft.setText(R.string.cancel);
        formatDataBinding.tvRight.setText(R.string.confirm);
        formatDialog = new Dialog(getContext());
        formatDialog.setContentView(formatDataBinding.getRoot());
        formatDataBinding.tvLeft.setOnClickListener(this);
        formatDataBinding.tvRight.setOnClickListener(this);
        setAttributes(formatDialog);
    }

    /**
     * Makes the dialog span the screen width, fit its content height and sit centered.
     */
    private void setAttributes(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void initListener(){
        binding.btFormat.setOnClickListener(this);
        formatDataBinding.tvLeft.setOnClickListener(this);
        formatDataBinding.tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_format) {
            try {
                if (formatDialog != null) {
                    formatDialog.show();
                }
            }catch (Exception e){
            }
        } else if (id == R.id.tv_left) {
            try {
                if (formatDialog != null) {
                    formatDialog.dismiss();
                }
            }catch (Exception e){
            }
        } else if (id == R.id.tv_right) {
            try {
                if (formatDialog != null) {
                    formatDialog.dismiss();
                }
            }catch (Exception e){
            }
            // Sent after the dialog is dismissed; the cancel side only dismisses.
            setService("SdFormat");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen refreshes the size figures.
        setService("StorageInfo");
    }

    public void setService(final String service){
        // All three checks must pass; otherwise no request is made and none of the callbacks below
        // run.
        if (dataDTO != null && !TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName()) && !TextUtils.isEmpty(dataDTO.getThirdCloudProductKey())) {
            QilManager.getInstance().invokeServiceWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), service, new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onLoadingBefore:" + request);
                    //IMPORTANT triggerd if okhttp3 Request successfully build
                }

                @Override
                public void onSuccess(final String result) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onSuccess:" + result);
                    //triggered if data received
                    try {
                        // Malformed JSON, a missing field, a null data object or a non-numeric
                        // size falls into the catches below, which leave the views as they were.
                        final JSONObject resObj = new JSONObject(result);
                        // Read for every service. A reply without "data" leaves dataOb null, so
                        // StorageInfo stops after the loading dialog is dismissed.
                        JSONObject dataOb = resObj.optJSONObject("data");
                        if ("SdFormat".equals(service)){
                            try {
                                // A reply without "msg" throws JSONException here, and the hosting
                                // activity is finished instead of showing a toast.
                                String msg = resObj.getString("msg");
                                if ("Success".equals(msg)){
                                    toast(R.string.toast_init_success);
                                }else {
                                    toast(""+msg);
                                }
                            }catch (JSONException e){
                                getActivity().finish();
                            }
                        }else if ("StorageInfo".equals(service)){
                            try {
                                if (loadDialog != null){
                                    loadDialog.dismiss();
                                }
                            }catch (Exception e){
                            }
                            // The "result" field holds a JSON document inside a string, so it is
                            // parsed a second time to reach Total and Used.
                            String storageResult = dataOb.getString("result");
                            JSONObject resOb = new JSONObject(storageResult);
                            LogUtils.e("DevLog","resOb:"+resOb);
                            long totalSize = Long.parseLong(resOb.getString("Total"));
                            long usedSize = Long.parseLong(resOb.getString("Used"));
                            // Both sizes are divided by 1024 twice before the ratio is taken.
                            // Example: Total "32212254720" and Used "10737418240" give total 30720
                            // and used 10240. That makes progress 10240/30720 ≈ 0.333, and on a
                            // screen width of 1080 the bar width is 360.
                            int total = (int) (totalSize/1024/1024);
                            int used = (int) (usedSize/1024/1024);
                            // Casting used to float makes this a floating-point division, so a
                            // partial ratio is not truncated to 0.
                            float progress = (float) used/total;
                            int width = (int) (getScreenWidth()*progress);
                            ViewGroup.LayoutParams params = binding.vwProgress.getLayoutParams();
                            params.width = width;
                            binding.vwProgress.setLayoutParams(params);
                            // The labels show the rounded-down sizes placed between the before and
                            // after strings.
                            binding.tvSdTotal.setText(getString(R.string.sd_size_before)+total+getString(R.string.sd_size_after));
                            binding.tvSdState.setText(getString(R.string.sd_used_before)+used+getString(R.string.sd_size_after));
                        }
                    } catch (JSONException e) {
                    }catch (NullPointerException e) {
                    }catch (NumberFormatException e){
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onFailure:" + request + "; Exception:" + e);
                    //triggered if network problem happends
                    try {
                        // Failure and error dismiss the loading dialog for every service but show
                        // nothing to the user.
                        if (loadDialog != null){
                            loadDialog.dismiss();
                        }
                    }catch (Exception ex){
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onError:" + error);
                    //triiggered if http reponse with status other than 2XX
                    try {
                        if (loadDialog != null){
                            loadDialog.dismiss();
                        }
                    }catch (Exception ex){
                    }
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Asks LoadDialogUtils to cancel its dialog when the fragment is destroyed; any
            // exception is swallowed.
            LoadDialogUtils.cancelDiaLog();
        }catch (Exception e){
        }
    }
}
