/*
 * Offers the advanced device actions: deleting the device and, for devices not shared in,
 * rebooting it. Both actions use one confirmation dialog whose texts are rewritten on each click,
 * and its confirm button acts on the flag set by that click. Delete calls the unbind presenter for
 * owned devices or the out-share presenter for shared ones; reboot sends the "DeviceReboot" cloud
 * service call. On success a delayed handler message opens MainActivity and finishes the current
 * activity, and onDestroy removes pending messages. At start, a cloud device list request sets
 * isHaveCloud, which decides which delete warning is shown.
 */
package com.lorranor.intelligence.view.fragment.set;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.DialogDefaultBinding;
import com.lorranor.intelligence.databinding.FragmentSeniorBinding;
import com.lorranor.intelligence.entity.cloud.CloudDeviceListEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.entity.device.UnBindEntity;
import com.lorranor.intelligence.entity.other.OutShareEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.device.OutSharePresenter;
import com.lorranor.intelligence.net.presenter.device.UnBindPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.DialogUtils;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;
import com.qihoo.qiotlink.manager.QilManager;
import com.qihoo.qiotlink.net.MyCallBack;
import com.qihoo.qiotlink.net.okhttp3.Request;

import java.util.HashMap;
import java.util.List;

public class SeniorFragment extends BaseFragment implements IView.UnBindView, View.OnClickListener, IView.OutShareView, IView.GetView {
    /**
     * Posted 10 seconds after a successful reboot call; the handler then dismisses the progress
     * dialog and returns to MainActivity.
     */
    private static final int HANDLER_REBOOT = 0x101;
    /**
     * Posted 2 seconds after an unbind or unshare reply with code 0; the handler then returns to
     * MainActivity.
     */
    private static final int HANDLER_SHARE = 0x102;
    private FragmentSeniorBinding binding;
    private DevicePageEntity.DataDTO.RecordsDTO dataDTO;
    /**
     * Replaced by a new dialog on each delete or reboot, so the dismiss calls in the callbacks act
     * on the most recently created one.
     */
    private ProgressDialog progressDialog;
    private UnBindPresenter unBindPresenter;
    private OutSharePresenter outOutSharePresenter;
    /**
     * Set when bindWay is "share"; it hides the reboot row and routes delete to the out-share
     * presenter.
     */
    private boolean isShare = false;
    private DialogUtils dialogUtils;
    private DialogDefaultBinding dialogDefaultBinding;
    /**
     * Query parameters for the cloud device list request; they are cleared before use and hold
     * only deviceId, and only when dataDTO is present.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    private GetPresenter getPresenter;
    //  1:删除弹框被点击  2:重启弹框被点击
    private int flag = 1;
    //  是否拥有云存
    private boolean isHaveCloud = false;

    /**
     * Kept because the framework recreates fragments through a public no-argument constructor;
     * this leaves dataDTO null.
     */
    public SeniorFragment() {

    }

    public SeniorFragment(DevicePageEntity.DataDTO.RecordsDTO dataDTO) {
        this.dataDTO = dataDTO;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSeniorBinding.inflate(inflater, container, false);
        // A single dialog layout serves both the delete and reboot prompts; onClick rewrites its
        // title, text and right label before each show.
        dialogDefaultBinding = DialogDefaultBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created but not shown here; deleteDevice and rebootDevice each create their own dialog
        // before showing it.
        progressDialog = LoadDialogUtils.getInstance().createDialog(getContext()).setMessage(getString(R.string.set_unbundling)).getProgressDialog();
        unBindPresenter = new UnBindPresenter(this);
        outOutSharePresenter = new OutSharePresenter(this);
        if (dataDTO != null && "share".equals(dataDTO.getBindWay())) {
            isShare = true;
            // Shared devices get no reboot row, so rebootDevice cannot be reached for them.
            binding.clReboot.setVisibility(View.GONE);
        }
        initData();
        initListener();
        getPresenter = new GetPresenter(this);
        hashMap.clear();
        if (dataDTO!=null){
            hashMap.put("deviceId",""+dataDTO.getId());
            LogUtils.v("DevLog","dataDTO.getId():"+dataDTO.getId());
        }
        // The reply arrives in loadGetSuccess or loadGetFail, tagged with
        // UrlsTypeEntity.cloudDeviceList.
        getPresenter.startLoadLogin(UrlsEntity.cloudDeviceList, MyApplication.getAuthToken(),hashMap,UrlsTypeEntity.cloudDeviceList);
    }

    private void initData() {
        dialogDefaultBinding.tvContext.setText(R.string.set_delete_prompt);
        dialogDefaultBinding.tvLeft.setText(R.string.cancel);
        dialogDefaultBinding.tvRight.setText(R.string.delete);
        dialogDefaultBinding.tvLeft.setOnClickListener(this);
        dialogDefaultBinding.tvRight.setOnClickListener(this);
        // The dialog is built once, with the layout's click listeners already set, and showPrompt
        // and disMissPrompt reuse it.
        dialogUtils = DialogUtils.getInstance()
                .createDialog(getContext(), dialogDefaultBinding.getRoot())
                .height(ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .width(ConstraintLayout.LayoutParams.MATCH_PARENT)
                .gravity(Gravity.CENTER);
    }

    private void initListener() {
        binding.clDelete.setOnClickListener(this);
        binding.clReboot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_delete:
                try {
                    // The right label is reset because an earlier reboot prompt may have changed
                    // it to the reboot text.
                    dialogDefaultBinding.tvRight.setText(R.string.delete);
                    dialogDefaultBinding.tvTitle.setText(R.string.set_senior_delete);
                    // isHaveCloud is set by loadGetSuccess; until that reply arrives, or if it
                    // fails, the set_delete text is shown.
                    if (isHaveCloud){
                        dialogDefaultBinding.tvContext.setText(R.string.set_delete_prompt);
                    }else {
                        dialogDefaultBinding.tvContext.setText(R.string.set_delete);
                    }

                    flag = 1;
                    showPrompt();
                }catch (Exception e){
                }
                break;
            case R.id.cl_reboot:
                try {
                    dialogDefaultBinding.tvTitle.setText(R.string.set_senior_reboot);
                    dialogDefaultBinding.tvContext.setText(R.string.set_reboot_prompt);
                    dialogDefaultBinding.tvRight.setText(R.string.reboot);
                    flag = 2;
                    showPrompt();
                }catch (Exception e){
                }
                break;
            case R.id.tv_left:
                disMissPrompt();
                break;
            case R.id.tv_right:
                disMissPrompt();
                // flag was set by the row that opened the dialog: 1 deletes and any other value
                // reboots.
                if (flag == 1) {
                    deleteDevice();
                } else {
                    rebootDevice();
                }
                break;
        }
    }

    /**
     * description ：取消弹出框
     */
    private void disMissPrompt() {
        // Exceptions from the dialog helper are swallowed, so a failed dismiss leaves the screen
        // unchanged.
        try {
            if (dialogUtils.getDialog() != null) {
                dialogUtils.getDialog().dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * description ：展示弹出框
     */
    private void showPrompt() {
        try {
            // Exceptions are swallowed here too, so a failed show leaves no prompt and no action.
            if (dialogUtils.getDialog() != null) {
                dialogUtils.getDialog().show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * description ：重启设备
     */
    private void rebootDevice() {
        try {
            setService("DeviceReboot");
            // Shown only when the request is sent. It stays up until the delayed message, or until a
            // failure or error callback dismisses it.
            progressDialog = LoadDialogUtils.getInstance().createDialog(getContext()).setMessage(getString(R.string.toast_reboot_success)).getProgressDialog();
            if (progressDialog != null && !TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName()) && !TextUtils.isEmpty(dataDTO.getThirdCloudProductKey())) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }


    /**
     * description ：设备解绑或解除共享设备
     */
    private void deleteDevice() {
        try {
            // Shown before the request is sent; every unbind and unshare callback path dismisses
            // it.
            progressDialog = LoadDialogUtils.getInstance().createDialog(getContext()).setMessage(getString(R.string.set_unbundling)).getProgressDialog();
            if (progressDialog != null) {
                progressDialog.show();
            }
            // Shared devices are released by device id; owned devices are unbound by serial number
            // and tpCode.
            if (isShare) {
                outOutSharePresenter.startLoadOutShare(MyApplication.getAuthToken(), "" + dataDTO.getId());
            } else {
                unBindPresenter.startLoadUnBind(dataDTO.getSn(), dataDTO.getTpCode(), MyApplication.getAuthToken());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created without an explicit Looper, so messages are handled on the thread that created the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_REBOOT) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Opens MainActivity and finishes the hosting activity; an exception, for
                    // example from a detached fragment, is swallowed.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                }
            } else if (msg.what == HANDLER_SHARE) {
                try {
                    // Same navigation as the reboot case, without a progress dialog to dismiss.
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                }
            }
        }
    };

    public void setService(final String serviceName) {
        // If the device name or product key is empty, nothing is sent, and the reboot progress
        // dialog is not shown.
        if (!TextUtils.isEmpty(dataDTO.getThirdCloudDeviceName()) && !TextUtils.isEmpty(dataDTO.getThirdCloudProductKey())) {
            QilManager.getInstance().invokeServiceWithProductkey(dataDTO.getThirdCloudProductKey(), dataDTO.getThirdCloudDeviceName(), serviceName, new MyCallBack() {
                @Override
                public void onLoadingBefore(Request request) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onLoadingBefore:" + request);
                    //IMPORTANT triggerd if okhttp3 Request successfully build
                }

                @Override
                public void onSuccess(final String result) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onSuccess:" + result);
                    //triggered if data received
                    if ("DeviceReboot".equals(serviceName)) {
                        // The progress dialog from rebootDevice stays shown during this 10-second
                        // wait.
                        handler.sendEmptyMessageDelayed(HANDLER_REBOOT, 10000);
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    // Only DeviceReboot gets feedback on failure or error: the dialog is dismissed
                    // and the failure toast is shown; other service names are only logged.
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onFailure:" + request + "; Exception:" + e);
                    //triggered if network problem happends
                    if ("DeviceReboot".equals(serviceName)) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        toast(R.string.toast_reboot_fail);
                    }
                }

                @Override
                public void onError(String error) {
                    LogUtils.v("DevLog", "SDK调用设备服务-同步,onError:" + error);
                    //triiggered if http reponse with status other than 2XX
                    if ("DeviceReboot".equals(serviceName)) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        toast(R.string.toast_reboot_fail);
                    }
                }
            });

        }
    }

    @Override
    public void loadUnBindSuccess(UnBindEntity unBindEntity) {
        Log.d("FRAGMENT_TAG", "un bind :" + unBindEntity);
        // A null entity counts as failure: toast, dismiss, and no navigation.
        if (unBindEntity == null) {
            toast(R.string.toast_unbind_fail);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // Only code 0 schedules the return to MainActivity; other codes show the failure toast and
        // leave the user on this screen.
        if (unBindEntity.getCode() == 0) {
            toast(R.string.toast_unbind_success);
            handler.sendEmptyMessageDelayed(HANDLER_SHARE, 2000);
        } else {
            toast(R.string.toast_unbind_fail);
        }
        // Dismissed on both success and failure codes. A null entity dismisses it before returning
        // early.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadUnBindFail(String error) {
        Log.d("FRAGMENT_TAG", "un bind :" + error);
        toast(R.string.toast_unbind_fail);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadOutShareSuccess(OutShareEntity outShareEntity) {
        Log.d("FRAGMENT_TAG", "un share success:" + outShareEntity);
        if (outShareEntity == null) {
            toast(R.string.toast_unshare_fail);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }
        // Same rule as for unbind: code 0 schedules HANDLER_SHARE, and other codes only show a
        // toast.
        if (outShareEntity.getCode() == 0) {
            toast(R.string.toast_unshare_success);
            handler.sendEmptyMessageDelayed(HANDLER_SHARE, 2000);
        } else {
            toast(R.string.toast_unshare_fail);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadOutShareFail(String error) {
        Log.d("FRAGMENT_TAG", "un share fail:" + error);
        toast(R.string.toast_unshare_fail);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        try {
            LogUtils.d("DevLog", "load success type:" + type + ",result:" + result);
            if (UrlsTypeEntity.cloudDeviceList.equals(type)) {
                CloudDeviceListEntity cloudDeviceListEntity = gson.fromJson(result, CloudDeviceListEntity.class);
                // A null code makes the comparisons below throw when unboxing; the catch swallows
                // it and isHaveCloud stays false.
                Integer code = cloudDeviceListEntity.getCode();
                // Each of these four codes shows its own toast. A message with what 100 and the
                // activity as obj then goes to LogoutUtils.logOutHandler after 2 seconds.
                if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                    if (code == 300009) {
                        toast(R.string.toast_a_long_distance_login);
                    }
                    if (code == 300006) {
                        toast(R.string.toast_account_token_invalid);
                    }
                    if (code == 300007) {
                        toast(R.string.toast_account_token_overdue);
                    }
                    if (code == 300013) {
                        toast(R.string.toast_account_token_invalid2);
                    }
                    Message message = Message.obtain();
                    message.obj = getActivity();
                    message.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000L);
                }else {
                    List<CloudDeviceListEntity.DataDTO> dataDTOS = cloudDeviceListEntity.getData();
                    // Only the first record is read; an empty or null list throws into the catch
                    // and leaves isHaveCloud false.
                    CloudDeviceListEntity.DataDTO dataDTO = dataDTOS.get(0);
                    if (dataDTO.getCloudStorageServiceVo()!=null){
                        isHaveCloud = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadGetFail(String error, String type) {
        // A failed list request is only logged, so the delete prompt keeps the set_delete text.
        LogUtils.d("DevLog", "load fail type:" + type + ",message:" + error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the pending messages stops a queued reboot or share message from starting
            // MainActivity after the fragment is gone.
            if (handler != null) {
                handler.removeMessages(HANDLER_REBOOT);
                handler.removeMessages(HANDLER_SHARE);
            }
            // Both dialog utilities are asked to cancel their dialogs; any exception is swallowed.
            LoadDialogUtils.cancelDiaLog();
            DialogUtils.cancelDiaLog();
        } catch (Exception e) {
        }
    }

}
