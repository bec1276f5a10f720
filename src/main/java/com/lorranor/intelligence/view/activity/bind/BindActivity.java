/*
 * Shows the device about to be bound, with its name and icon taken from either a scan result or a
 * "line" check result, beside the user's avatar. Pressing the bind button posts the serial and
 * type code to the bind endpoint. The reply leads to the already-bound screen, the main screen, an
 * alias request or a status-polling loop. Polling runs through the handler: each HANDLER_CHECK
 * posts a device-state request, and its reply either schedules another check two seconds later or
 * HANDLER_FINISH, which opens MainActivity and closes this screen.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityBindBinding;
import com.lorranor.intelligence.entity.cloud.ThirdDeviceStateBodyEntity;
import com.lorranor.intelligence.entity.device.BindBodyEntity;
import com.lorranor.intelligence.entity.device.BindEntity;
import com.lorranor.intelligence.entity.device.CheckAnswerEntity;
import com.lorranor.intelligence.entity.device.DeviceAliasEntity;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.entity.user.UserInformationEntity;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.device.DeviceAliasPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.UserInformationUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * description：绑定展示
 */
public class BindActivity extends BaseActivity implements View.OnClickListener, IView.PostBodyView, IView.DeviceAliasView {

    private ActivityBindBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Message codes for the handler; HANDLER_FINISH ends the flow and HANDLER_CHECK runs one
     * polling step.
     */
    private final int HANDLER_FINISH = 256;
    private final int HANDLER_CHECK = 257;
    private PostBodyPresenter postBodyPresenter;
    private DeviceAliasPresenter deviceAliasPresenter;
    /**
     * Cleared and refilled with sn and tp on each bind click, then passed unchanged to every later
     * state request, so polling carries the same pair.
     */
    private final HashMap<String, String> hashMap = new HashMap<>();
    private String sn;
    private String tp;
    /**
     * Polling budget, decremented once per HANDLER_CHECK. With 2 (scan path), the first check
     * drops it to 1 and sends one state request, and the second drops it to 0 and finishes without
     * another request.
     */
    private int num = 30;
    private ScanEntity scanEntity;
    /**
     * Read for every launch, not only the "line" type; when non-null after a successful bind, an
     * alias request runs before polling starts.
     */
    private CheckAnswerEntity.DataDTO checkEntity;
    private String type;
    private String deviceUrl;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBindBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deviceAliasPresenter = new DeviceAliasPresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);

        type = getIntent().getStringExtra("type");
        checkEntity = (CheckAnswerEntity.DataDTO) getIntent().getSerializableExtra("line");
        // Missing extras raise a NullPointerException that is swallowed here, leaving sn and tp
        // null so a later bind click only shows the failure toast.
        try {
            if ("scan".equals(type)) {
                scanEntity = (ScanEntity) getIntent().getSerializableExtra("scan");
                sn = scanEntity.getData().getSn();
                tp = scanEntity.getData().getTpCode();
                deviceUrl = scanEntity.getData().getIconUrl();
                deviceName = scanEntity.getData().getName();
                // Scan results get a much shorter polling budget than the default of 30.
                num = 2;
            } else if ("line".equals(type)) {
                sn = checkEntity.getDeviceVo().getSn();
                tp = checkEntity.getDeviceVo().getTpCode();
                deviceUrl = checkEntity.getDeviceVo().getIconUrl();
                deviceName = checkEntity.getDeviceVo().getName();
            }
        } catch (NullPointerException e) {
        }
        binding.tvDevice.setText(deviceName);
        // One placeholder option set is shared by the device icon and the avatar request.
        RequestOptions options = new RequestOptions()
                .placeholder(getDrawable(R.mipmap.ic_user));
        //显示设备图片
        Glide
                .with(this)
                .load(deviceUrl)
                .apply(options)
                .into(binding.ivDevice);
        // The avatar is loaded only when the stored user data has a non-empty image URL; otherwise
        // the view keeps its layout image.
        UserInformationEntity userInformationEntity = UserInformationUtils.getUserInformationUtils().getUserInformationEntity();
        //显示用户头像
        if (!TextUtils.isEmpty(userInformationEntity.getData().getImgUrl()))
            Glide.with(this)
                    .load(userInformationEntity.getData().getImgUrl())
                    .centerCrop()
                    .transform(new GlideCircleTransform())
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(binding.ivUser);
        binding.laArrow.playAnimation();
        initListener();
        initDialog();
    }

    /**
     * Builds a spinner dialog that cannot be cancelled by back or an outside touch, so it stays up
     * while binding and polling run and is only closed by code.
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.bind_bind_toa));
        progressDialog.setCanceledOnTouchOutside(false);
        // Sizes the dialog window to wrap its content and centres it on screen.
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    private void initListener() {
        binding.btBind.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_bind:
                try {
                    // Skips showing the dialog while the activity is finishing, since a dialog
                    // cannot be shown on a closing window.
                    if (progressDialog != null && !BindActivity.this.isFinishing())
                        progressDialog.show();
                    // Both serial and type code must be non-empty; otherwise no request is sent
                    // and the dialog is closed at once.
                    if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(tp)) {
                        hashMap.clear();
                        hashMap.put("sn", sn);
                        hashMap.put("tp", tp);
                        BindBodyEntity bindBodyEntities = new BindBodyEntity(sn, tp);
                        String json = gson.toJson(bindBodyEntities);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                        // The reply arrives in loadPostBodySuccess or loadPostBodyFail tagged with
                        // the deviceBind type, which selects the branch there.
                        postBodyPresenter.startLoadLogin(UrlsEntity.deviceBind, MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.deviceBind);
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        toast(R.string.toast_bind_fail);
                    }
                } catch (Exception e) {
                    // Any error while building or sending the request leaves the dialog showing
                    // and only asks the user to retry.
                    LogUtils.d("HuaMu", "e:" + e.getMessage());
                    toast(R.string.toast_again);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and any shared loading dialog so no window outlives the activity;
        // errors during cleanup are ignored.
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
            LoadDialogUtils.cancelDiaLog();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadPostBodySuccess(String msg, String type) {
        try {
            LogUtils.d("HuaMu", "load type :" + type + ",success:" + msg);
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.getInt("code");
            // These session codes are checked before the request type, so they take priority for
            // both bind and state replies: a matching toast is shown, then the logout handler
            // receives this activity with what 100 two seconds later.
            if (code == 300009 || code == 300006 || code == 300007 || code == 300013) {
                if (code == 300009)
                    toast(R.string.toast_a_long_distance_login);
                if (code == 300006)
                    toast(R.string.toast_account_token_invalid);
                if (code == 300007)
                    toast(R.string.toast_account_token_overdue);
                if (code == 300013)
                    toast(R.string.toast_account_token_invalid2);
                //异常就退出去登录
                Message message = Message.obtain();
                message.obj = this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
            } else if (UrlsTypeEntity.thirdDeviceState.equals(type)) {
                if (code == 0) {
                    JSONObject jb = jsonObject.getJSONObject("data");
                    String status = jb.getString("status");
                    if ("online".equals(status)) {
                        toast(R.string.toast_bind_success);
                        handler.sendEmptyMessageDelayed(HANDLER_FINISH, 2000);
                    } else {
                        handler.sendEmptyMessageDelayed(HANDLER_CHECK, 2000);
                    }
                } else {
                    // A non-zero state code shows the failure toast but still polls again until
                    // num runs out.
                    toast(R.string.toast_bind_fail);
                    handler.sendEmptyMessageDelayed(HANDLER_CHECK, 2000);
                }
            } else if (UrlsTypeEntity.deviceBind.equals(type)) {
                // For this code the "data" field is read as a string and handed to
                // AlreadyBindActivity as "phone".
                if (code == 102007) {
                    //已被绑定
                    String phone = jsonObject.getString("data");
                    Intent intent = new Intent(this, AlreadyBindActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    finish();
                } else if (code == 102026) {
                    toast(R.string.bind_camera_already);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    // Remaining replies are parsed into BindEntity; code 0 means bound, and
                    // polling starts either directly or after the alias request.
                    BindEntity bindEntity = gson.fromJson(msg, BindEntity.class);
                    if (bindEntity.getCode() == 0) {
                        // The alias request uses the check result's device name and id, and both
                        // alias callbacks continue to polling, so an alias failure does not stop
                        // the flow.
                        if (checkEntity != null)
                            deviceAliasPresenter.startLoadDeviceAlias(MyApplication.getAuthToken(), checkEntity.getDeviceVo().getName(), "" + checkEntity.getDeviceVo().getId());
                        else
                            handler.sendEmptyMessageDelayed(HANDLER_CHECK, 2000);
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // The server's own message is shown only when it is non-empty and the code
                        // is one of the three listed; other failures get the generic toast.
                        if (!TextUtils.isEmpty(bindEntity.getMsg()) && (bindEntity.getCode() == 102007 || bindEntity.getCode() == 102001 || bindEntity.getCode() == 102009))
                            toast(bindEntity.getMsg());
                        else
                            toast(R.string.toast_bind_fail);
                    }
                }
            }
        } catch (Exception e) {
            // A parse or field error closes the dialog and schedules no further check, so polling
            // stops here.
            LogUtils.d("HuaMu", "e." + e.getMessage());
            if (progressDialog != null)
                progressDialog.dismiss();
            toast(R.string.toast_bind_fail);
        }
    }

    @Override
    public void loadPostBodyFail(String msg, String type) {
        LogUtils.d("HuaMu", "load post type :" + type + ",fail:" + msg);
        try {
            // A failed state request is reported to the user with the success text and leads to
            // HANDLER_FINISH after two seconds, ending the poll early.
            if (UrlsTypeEntity.thirdDeviceState.equals(type)) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                toast(R.string.toast_bind_success);
                handler.sendEmptyMessageDelayed(HANDLER_FINISH, 2000);
            } else if (UrlsTypeEntity.deviceBind.equals(type)) {
                // A failed bind request closes the dialog and leaves the user on this screen to
                // try again.
                if (progressDialog != null)
                    progressDialog.dismiss();
                toast(R.string.toast_bind_fail);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadDeviceAliasSuccess(DeviceAliasEntity data) {
        try {
            LogUtils.d("HuaMu", "load device alias success:" + data.toString());
            // Starts polling two seconds after the alias update returns.
            handler.sendEmptyMessageDelayed(HANDLER_CHECK, 2000);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadDeviceAliasFail(String errorMsg) {
        try {
            LogUtils.d("HuaMu", "load device alias fail:" + errorMsg);
            // Alias failure is only logged; polling starts the same way as on success.
            handler.sendEmptyMessageDelayed(HANDLER_CHECK, 2000);
        } catch (Exception e) {

        }
    }

    /**
     * Created during activity construction on the main thread, so its messages run on the UI
     * thread and may touch views and the dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_FINISH) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                startActivity(new Intent(BindActivity.this, MainActivity.class));
                finish();
            } else if (msg.what == HANDLER_CHECK) {
                LogUtils.d("HuaMu", "HANDLER_CHECK");
                // Once the budget is used up, finishing goes through the handler immediately
                // instead of sending another state request.
                num--;
                if (num <= 0)
                    handler.sendEmptyMessage(HANDLER_FINISH);
                else {
                    // Each poll rebuilds the JSON body from the current sn and tp; the reply comes
                    // back to loadPostBodySuccess with the thirdDeviceState type.
                    ThirdDeviceStateBodyEntity stateBodyEntity = new ThirdDeviceStateBodyEntity(sn, tp);
                    String json = gson.toJson(stateBodyEntity);
                    //检测body
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
                    postBodyPresenter.startLoadLogin(UrlsEntity.thirdDeviceState, MyApplication.getAuthToken(), body, hashMap, UrlsTypeEntity.thirdDeviceState);
                }
            }
        }
    };
}
