/*
 * Runs a step-by-step device binding screen. The user moves through two instruction panels to a
 * Wi-Fi entry panel, enters an SSID and password, and the screen asks ApplyBindCodePresenter for a
 * bind token. The current step is kept in flag; onClick, the back button and onResume read it and
 * change it, and each step also sets which panel is visible and which page and title the help web
 * view shows. Once loadApplyBindCodeSuccess stores bindCode, picking a mode in mGeneralDialog
 * packs the SSID, password and token into a JSON string and starts DistributionActivity. Leaving
 * for DistributionActivity sets flag to 4, so onResume returns the screen to the second step.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityCameraBinding;
import com.lorranor.intelligence.databinding.DialogDefaultBinding;
import com.lorranor.intelligence.databinding.DialogWebviewBinding;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.device.ApplyBindCodeEntity;
import com.lorranor.intelligence.net.presenter.device.ApplyBindCodePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.GpsUtil;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.diy.GeneralDialog;

/**
 *@description 绑定主界面
 *
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, IView.ApplyBindCodeView {

    private ActivityCameraBinding binding;
    private ApplyBindCodePresenter applyBindCodePresenter;
    private GeneralDialog mGeneralDialog;
    /**
     * webViewDialog shows the help page for the current step. fiveDialog warns when the SSID looks
     * like a 5G network and offers to continue or cancel.
     */
    private Dialog webViewDialog,fiveDialog;
    private DialogWebviewBinding webViewBinding;
    /**
     * Inflated in onCreate before initDialog, because initDialog sets its texts and click
     * listeners and uses its root as the content of fiveDialog.
     */
    private DialogDefaultBinding fiveDataBinding;
    /**
     * Bind token from the last successful request. It stays null until loadApplyBindCodeSuccess
     * sets it, and the mode chooser refuses to continue while it is empty.
     */
    private String bindCode;
    /**
     * Current step: 1 is the first panel, 2 the second panel, 3 the Wi-Fi entry panel, and 4 means
     * the flow was handed off to DistributionActivity. The back button and onResume branch on this
     * value.
     */
    private int flag=1;
    /**
     * Checked and requested by checkMyPermission. The whole array is passed to the request,
     * including the entry that the check skips.
     */
    private final String[] strings = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    private AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityCameraBinding.inflate(getLayoutInflater());
        fiveDataBinding = DialogDefaultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        applyBindCodePresenter=new ApplyBindCodePresenter(this);
        checkMyPermission();
        initListener();
        // initDialog creates mGeneralDialog and webViewBinding, which the confirmation dialog
        // built in initData and the click handlers rely on.
        initDialog();

        initData();
    }

    private void initData() {
        Glide.with(this).load(getResources().getDrawable(R.drawable.ic_device_flashing)).into(binding.ivSet);
        // Shown when the password is empty, so the user confirms before continuing without one.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getText(R.string.toast_prompt))
                .setMessage(getText(R.string.add_wifi_no_password))
                .setNegativeButton(getText(R.string.toast_cancel), (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(getText(R.string.toast_confirm), (dialog1, which) -> {
                    dialog1.dismiss();
                    // Confirming proceeds with an empty password. It starts the token request and
                    // shows the mode chooser at once, so the chooser can be open before the token
                    // arrives.
                    applyBindCodePresenter.startLoadApplyBindCode(MyApplication.getAuthToken());
                    mGeneralDialog.show();
                })
                .create(); // 创建AlertDialog对象



    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.btConnect.setOnClickListener(this);
        binding.btAlready.setOnClickListener(this);
        binding.btNext.setOnClickListener(this);
        binding.ivWifiSet.setOnClickListener(this);

        binding.tvNoGreen.setOnClickListener(this);
        binding.tvNoSound.setOnClickListener(this);
        binding.tvNormal.setOnClickListener(this);

        // Switches between visible and masked text. Only the variation flag changes;
        // TYPE_CLASS_TEXT stays set in both branches.
        binding.cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                binding.etCameraPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                binding.etCameraPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });
    }

    @Override
    public void onClick(View view) {
        String ssid;
        String password;
        switch (view.getId()){
            case R.id.iv_back:
                // Back walks the steps in reverse. Step 1 closes the screen, step 2 returns to the
                // first panel, and step 3 returns to the second panel and clears the SSID field.
                // Each of these also resets the help web view to that step's page and title.
                if(flag==1){
                    this.finish();
                }else if(flag==2){//二期面板
                    binding.clOne.setVisibility(View.VISIBLE);
                    binding.clTwo.setVisibility(View.GONE);
                    flag=1;
                    if(webViewBinding!=null){
                        webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getRedLightNotFlash());
                        webViewBinding.tvTitle.setText(R.string.add_one_no);
                    }
                }else if(flag==3){//三期面板
                    binding.tvTitle.setText(R.string.add_one);
                    binding.llThree.setVisibility(View.GONE);
                    binding.clTwo.setVisibility(View.VISIBLE);
                    flag=2;
                    binding.etCameraWifi.setText("");
                    if(webViewBinding!=null){
                        webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getNoSound());
                        webViewBinding.tvTitle.setText(R.string.add_one_no_sound);
                    }
                }
                break;

            case R.id.iv_wifi_set:
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
                break;

            case R.id.tv_no_green:
            case R.id.tv_no_sound:
            case R.id.tv_normal:
                // All three hint links open the same dialog. What it shows depends on the page
                // last loaded for the current step.
                if(webViewDialog!=null){
                    webViewDialog.show();
                }
                break;

            case R.id.bt_connect:

                //无声webView数据
                if(webViewBinding!=null){
                    webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getNoSound());
                    webViewBinding.tvTitle.setText(R.string.add_one_no_sound);
                }

                binding.clOne.setVisibility(View.GONE);
                binding.clTwo.setVisibility(View.VISIBLE);
                flag=2;
                break;

            case R.id.bt_already:

                binding.clTwo.setVisibility(View.GONE);
                binding.llThree.setVisibility(View.VISIBLE);
                binding.tvTitle.setText(R.string.add_two);
                flag=3;

                if(webViewBinding!=null){
                    webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getAboutWifi());
                    webViewBinding.tvTitle.setText(R.string.add_two_methods);
                }

                // The SSID field is filled only when GpsUtil reports location as on. Otherwise a
                // toast asks the user to enable it, and the field keeps its current text.
                if(!GpsUtil.isOPen(this)){
                    toast(R.string.toast_open_location);
                }else {
                    binding.etCameraWifi.setText(getWIFISSID());
                }

                break;

            case R.id.bt_next://配网

                ssid = binding.etCameraWifi.getText().toString().trim();
                if(TextUtils.isEmpty(ssid)){
                    toast(R.string.toast_input_wifi);
                    return;
                }
                // A name containing 5G or 5g, such as Home_5G, stops here and shows fiveDialog
                // instead. The dialog's left button then continues with the current password.
                if(ssid.contains("5G")||ssid.contains("5g")){
                    if(fiveDialog!=null){
                        fiveDialog.show();
                    }
                    return;
                }


                password = binding.etCameraPassword.getText().toString().trim();

                // Length rule: an empty password is allowed and goes to the confirmation dialog, 1
                // to 7 characters are rejected, and 8 or more proceed. For example, abc123 (6
                // characters) shows the toast.
                if(password.length()>0&&password.length()<8){
                    toast(R.string.agreement_password_eight);
                    return;
                }


                if(TextUtils.isEmpty(password)){
                    if(dialog!=null){
                        dialog.show();
                    }

                }else {
                    // The request is started and the mode chooser is shown right away. The token
                    // is stored later by loadApplyBindCodeSuccess.
                    applyBindCodePresenter.startLoadApplyBindCode(MyApplication.getAuthToken());
                    mGeneralDialog.show();
                }

                break;

            case R.id.iv_close:
                if(webViewDialog!=null){
                    webViewDialog.dismiss();
                }
                break;

            case R.id.tv_left:
                // The left button of the 5G dialog means continue. It dismisses the warning, then
                // takes the same branch as bt_next: the confirmation dialog for an empty password,
                // otherwise the request and the chooser.
                try {
                    if(fiveDialog!=null){
                        fiveDialog.dismiss();
                    }
                    String p = binding.etCameraPassword.getText().toString().trim();
                    if(TextUtils.isEmpty(p)){
                        if(dialog!=null){
                            dialog.show();
                        }
                    }else {
                        applyBindCodePresenter.startLoadApplyBindCode(MyApplication.getAuthToken());
                        mGeneralDialog.show();
                    }
                }catch (Exception e){

                }


                break;

            case R.id.tv_right:
                // The right button means cancel. It only closes the warning, so the user stays on
                // step 3 to edit the SSID.
                try {
                    if(fiveDialog!=null){
                        fiveDialog.dismiss();
                    }

                }catch (Exception e){

                }
                break;

            default:
                break;
        }
    }

    private void checkMyPermission() {
        // Runtime checks run only from API 23; below that nothing is requested. The loop skips
        // MOUNT_UNMOUNT_FILESYSTEMS when checking. At the first denied permission it requests the
        // full array once with code 101 and stops, so a denied coarse location alone triggers one
        // request covering all six entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : strings) {
                if (Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS.equals(permission)) {
                    continue;
                }
                if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(strings, 101);
                    break;
                }
            }
        }
    }




    private void initDialog() {
        // Mode chooser. A tap on tv_ap, tv_sound or tv_scan reaches the callback below with the
        // tapped view.
        mGeneralDialog = new GeneralDialog.Builder<>()
                .layoutId(R.layout.dialog_camera)
                .width(WindowManager.LayoutParams.WRAP_CONTENT)
                .height(WindowManager.LayoutParams.WRAP_CONTENT)
                .setCanceledOnTouchOutside(true)
                .gravity(17)
                .addClickViews(R.id.tv_ap,R.id.tv_sound,R.id.tv_scan)
                .callbackClickOn((generalDialog, view) -> {
                    int id = view.getId();
                    Log.d("ACTIVITY_TAG", "bindCode:" + bindCode);
                    // With no token yet, the user is asked to try again and the chooser stays
                    // open.
                    if(TextUtils.isEmpty(bindCode)){
                        toast(R.string.toast_again);
                    }else {
                        // Set before starting DistributionActivity so that onResume, when this
                        // screen comes back, restores step 2.
                        flag=4;
                        // For example, SSID Home and password pa"ss1234 give
                        // {"ssid":"Home","pwd":"pa\"ss1234","bind":...}, with bind holding
                        // bindCode as it is.
                        String code = "{\"ssid\":\"" +
                                escapeJson(binding.etCameraWifi.getText().toString().trim()) +
                                "\",\"pwd\":\"" +
                                escapeJson(binding.etCameraPassword.getText().toString().trim())+
                                "\",\"bind\":\"" +
                                bindCode+
                                "\"}";
                        Intent intent = new Intent(CameraActivity.this, DistributionActivity.class);
                        // The type extra is ap, sound or scan depending on the view tapped. The
                        // code and bindToken extras are added after this chain whichever branch
                        // ran.
                        if(id==R.id.tv_ap){//连接热点
                            intent.putExtra("type","ap");
                        }else if(id==R.id.tv_sound){//声波
                            intent.putExtra("type","sound");
                        }else if(id==R.id.tv_scan){//二维码
                            intent.putExtra("type","scan");
                        }

                        intent.putExtra("code",code);
                        intent.putExtra("bindToken",bindCode);
                        startActivity(intent);
                        generalDialog.dismiss();
                    }

                })
                .Build(this);




        webViewBinding = DialogWebviewBinding.inflate(getLayoutInflater());
        // A plain WebViewClient makes links open inside this web view. The first page is the
        // step-one help, matching the starting flag of 1.
        webViewBinding.webView.setWebViewClient(new WebViewClient());
        webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getRedLightNotFlash());
        webViewBinding.tvTitle.setText(R.string.add_one_no);
        webViewBinding.ivClose.setOnClickListener(this);
        webViewDialog = new Dialog(this);
        webViewDialog.setContentView(webViewBinding.getRoot());
        Window webViewWindow = webViewDialog.getWindow();
        WindowManager.LayoutParams params = webViewWindow.getAttributes();
        // 设置窗口的位置和大小
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        webViewWindow.setAttributes(params);

        fiveDialog = new Dialog(this);
        fiveDialog.setContentView(fiveDataBinding.getRoot());
        // The warning text goes in the middle, continue on the left and cancel on the right. Both
        // buttons route to onClick through this activity.
        fiveDataBinding.tvContext.setText(R.string.me_wifi_5g);
        fiveDataBinding.tvLeft.setText(R.string.me_continue);
        fiveDataBinding.tvRight.setText(R.string.cancel);
        fiveDataBinding.tvLeft.setOnClickListener(this);
        fiveDataBinding.tvRight.setOnClickListener(this);
        setAttributes(fiveDialog);
    }



    /**
     * Backslashes are doubled before quotes are escaped. In the other order, the backslash added
     * before a quote would itself be doubled. For example, a"b\c becomes a\"b\\c.
     */
    private static String escapeJson(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void setAttributes(Dialog mDialog) {
        // 获取Dialog对应的Window对象
        Window window = mDialog.getWindow();
        // 获取窗口的LayoutParams对象
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗口的宽度为屏幕宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口的高度为wrap_content
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗口的gravity属性为居中
        params.gravity = Gravity.CENTER;
        // 应用修改后的LayoutParams对象
        window.setAttributes(params);
    }



    @Override
    public void loadApplyBindCodeSuccess(ApplyBindCodeEntity entity) {
        Log.d("ACTIVITY_TAG", "apply bind code :"+entity);
        if(entity==null){
            toast(R.string.toast_request_fail);
        }else {
            Integer code = entity.getCode();
            if(code==300009||code==300006||code==300007||code==300013){
                if(code == 300009){
                    toast(R.string.toast_a_long_distance_login);
                }
                if(code == 300006){
                    toast(R.string.toast_account_token_invalid);
                }
                if(code == 300007){
                    toast(R.string.toast_account_token_overdue);
                }
                if(code == 300013){
                    toast(R.string.toast_account_token_invalid2);
                }
                Message message = Message.obtain();
                message.obj = this;
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message,2000);
            }else {
                bindCode = entity.getData().getBindToken();
            }
        }
    }

    @Override
    public void loadApplyBindCodeFail(String msg) {
        Log.d("ACTIVITY_TAG", "apply bind code :Fail"+msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets the step directly. Values other than 1 to 4 match no branch in the back handling or in
     * onResume.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, for example after returning from the Wi-Fi settings opened by
        // iv_wifi_set. This overwrites whatever was typed in the SSID field.
        if(GpsUtil.isOPen(this)){
            binding.etCameraWifi.setText(getWIFISSID());
        }

        Log.d("ACTIVITY_TAG", "onResume:"+flag);
        //从配网页面返回时恢复到第二步
        if(flag==4){
            binding.clTwo.setVisibility(View.VISIBLE);
            binding.llThree.setVisibility(View.GONE);
            binding.tvTitle.setText(R.string.add_one);
            // Step 2 shows the no-sound help, the same page bt_connect loads.
            flag=2;
            if(webViewBinding!=null){
                webViewBinding.webView.loadUrl(AgreementsEntity.getInstance().getNoSound());
                webViewBinding.tvTitle.setText(R.string.add_one_no_sound);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialogs are cancelled here so their windows are not left attached to a finished
        // activity.
        if(mGeneralDialog!=null){
            mGeneralDialog.cancel();
        }
        mGeneralDialog=null;
        if(webViewDialog!=null){
            webViewDialog.cancel();
        }
        webViewDialog=null;
        if(fiveDialog!=null){
            fiveDialog.cancel();
        }
        if(dialog!=null){
            dialog.cancel();
        }
    }
}
