/*
 * Scans QR codes from the camera or from a picked gallery image and, depending on the selected
 * tab, either submits a device-share code or parses an "SN:...,TP:..." code and posts it to bind a
 * device. Camera results arrive in onScanQRCodeSuccess and picked images in onActivityResult; both
 * reach scanSuccess, which hands the text to one of two presenters. The presenter callbacks then
 * open the bind, already-bound or main screen, schedule a logout, or resume scanning. A shared
 * Handler dismisses the loading dialog and, three seconds after a failed attempt, restarts spot
 * detection. The isShare flag, set by the tab clicks, must be set before a result arrives because
 * it picks the route.
 */
package com.lorranor.intelligence.view.activity.bind;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityScanBinding;
import com.lorranor.intelligence.entity.device.BindBodyEntity;
import com.lorranor.intelligence.entity.device.QrCodeShareEntity;
import com.lorranor.intelligence.entity.device.ScanEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.PostBodyPresenter;
import com.lorranor.intelligence.net.presenter.device.QrCodeSharePresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.BottomUIUtils;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.ScanUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ScanActivity extends BaseActivity implements
        QRCodeView.Delegate,
        View.OnClickListener,
        IView.QrCodeShareView,
        IView.PostBodyView {

    private ActivityScanBinding binding;

    public final int REQUEST_SCAN = 0x0200;
    /**
     * Request code for the gallery pick; onActivityResult only decodes results carrying this code.
     */
    public final int REQUEST_IMAGE = 0x0201;

    /**
     * Values from the last well-formed device code; they are written before the bind request and
     * logged again when its reply arrives.
     */
    private String sn, tp;
    private ProgressDialog progressDialog;
    private QrCodeSharePresenter qrCodeSharePresenter;
    /**
     * Message code that closes the loading dialog; message code 1 instead restarts spot detection
     * on the scanner view.
     */
    public final int HANDLER_DISMISS = 0x0301;
    private PostBodyPresenter postBodyPresenter;
    /**
     * Reused across submissions and cleared before each bind request, so it only ever holds the
     * current sn and tp pair.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定
        binding = ActivityScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        qrCodeSharePresenter = new QrCodeSharePresenter(this);
        postBodyPresenter = new PostBodyPresenter(this);
        binding.zxingview.setDelegate(this);
        // Created once here; it is shown only on the camera path in onScanQRCodeSuccess and closed
        // through the HANDLER_DISMISS message.
        progressDialog = LoadDialogUtils.getInstance().createDialog(this)
                .setMessage(getString(R.string.load))
                .getProgressDialog();

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BottomUIUtils.getBottomUIUtils().hideBottom(this);
    }

    /**
     * View Listener
     */
    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivPhoto.setOnClickListener(this);
        binding.flScanShare.setOnClickListener(this);
        binding.flScanDevice.setOnClickListener(this);
    }

    /**
     * Remembers the previous brightness state so the tip text changes only on a transition, not on
     * every brightness callback.
     */
    private boolean lastDark = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened in onStart and released in onStop, so leaving and returning to the
        // screen restarts both the preview and detection.
        binding.zxingview.startCamera();
        binding.zxingview.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        binding.zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        binding.zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here without a toast or any other change.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The gallery path never shows the progress dialog; a null result means no code was
            // decoded from the picked image.
            String result = ScanUtils.getInstance().scanningImage(this, data.getData());
            if (result == null) {  //图片中没有二维码
                toast(R.string.toast_scan_fail);
                return;
            }
            scanSuccess(result);
        }
    }

    /**
     * Vibrates for 200 ms on every scan result, before the text is parsed or routed.
     */
    private void vibrate() {
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("ACTIVITY_TAG", "result:" + result);
        // The raw decoded text becomes the activity title.
        setTitle(result);
        try {
            if (progressDialog != null)
                progressDialog.show();
        } catch (Exception e) {
        }
        scanSuccess(result);
    }

    /**
     * Created without an explicit Looper, so it posts to the thread that built the activity;
     * delayed messages still run after a finish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.zxingview.startSpot();
            } else if (msg.what == HANDLER_DISMISS) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    boolean isShare = false;

    /**
     * In device mode, for "SN:900000000001,TP:XXXXX" the comma split gives two parts and each
     * colon split gives key and value, so sn is "900000000001" and tp is "XXXXX". Text without a
     * comma, or "SN:" with nothing after it, makes an array index fail, which lands in the
     * IndexOutOfBoundsException branch. Fields after the second comma are ignored, and with extra
     * colons only the text before the second colon is kept.
     */
    public void scanSuccess(String result) {
        try {
            result = result.trim();
            vibrate();
            if (isShare) {
                // 扫码分享
                qrCodeSharePresenter.startLoadQrCodeShare(MyApplication.getAuthToken(), result);
            } else {
                // 扫码添加 SN:900000000001,TP:XXXXX
                String[] snParts;
                String[] tpParts;
                String snKey;
                String tpKey;
                try {
                    String[] arr = result.split(",");
                    snParts = arr[0].split(":");
                    tpParts = arr[1].split(":");
                    snKey = snParts[0];
                    tpKey = tpParts[0];
                    // Keys are compared case-sensitively and only in the order SN first, TP
                    // second.
                    if ("SN".equals(snKey) && "TP".equals(tpKey)) {
                        sn = snParts[1];
                        tp = tpParts[1];
                        hashMap.clear();
                        BindBodyEntity bindBodyEntity = new BindBodyEntity(sn, tp);
                        // The same sn and tp go to the server twice: as a JSON body built from
                        // BindBodyEntity and as the sn and tp map entries.
                        String bodyJson = gson.toJson(bindBodyEntity);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), bodyJson);
                        hashMap.put("sn", sn);
                        hashMap.put("tp", tp);
                        // 提交设备二维码
                        postBodyPresenter.startLoadLogin(UrlsEntity.deviceQrCode, MyApplication.getAuthToken(), requestBody, hashMap, UrlsTypeEntity.deviceQrCode);
                    } else {
                        // Each failure path closes the dialog immediately and restarts detection
                        // after 3000 ms, so the same code is not read again at once.
                        handler.sendEmptyMessage(HANDLER_DISMISS);
                        handler.sendEmptyMessageDelayed(1, 3000);
                        toast(R.string.toast_qr_fail);
                    }
                } catch (NullPointerException e) {
                    handler.sendEmptyMessage(HANDLER_DISMISS);
                    handler.sendEmptyMessageDelayed(1, 3000);
                    toast(R.string.toast_scan_fail);
                } catch (IndexOutOfBoundsException e) {
                    handler.sendEmptyMessage(HANDLER_DISMISS);
                    handler.sendEmptyMessageDelayed(1, 3000);
                    toast(R.string.toast_scan_fail);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = getString(R.string.bind_dark);
        // Dark sets the tip text once; returning to light clears it to an empty string.
        if (isDark && !lastDark) {
            binding.zxingview.getScanBoxView().setTipText(tipText);
            lastDark = true;
        } else if (!isDark && lastDark) {
            binding.zxingview.getScanBoxView().setTipText("");
            lastDark = false;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        toast(R.string.bind_camera_fail);
        Log.e("ACTIVITY_TAG", "打开相机出错");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_scan_share:
                // Share mode hides the photo button, so gallery picks are only possible in device
                // mode.
                isShare = true;
                binding.ivPhoto.setVisibility(View.GONE);
                binding.viewScanDevice.setVisibility(View.GONE);
                binding.viewScanShare.setVisibility(View.VISIBLE);
                binding.tvScanDevice.setTextColor(getResources().getColor(R.color.theme_white));
                binding.tvScanShare.setTextColor(getResources().getColor(R.color.theme_blue));
                binding.tvTitle.setText(R.string.distribution_scan_share);
                break;
            case R.id.fl_scan_device:
                isShare = false;
                // Returning to device mode restores the photo button and the underline and colour
                // of the device tab.
                binding.ivPhoto.setVisibility(View.VISIBLE);
                binding.viewScanDevice.setVisibility(View.VISIBLE);
                binding.viewScanShare.setVisibility(View.GONE);
                binding.tvScanDevice.setTextColor(getResources().getColor(R.color.theme_blue));
                binding.tvScanShare.setTextColor(getResources().getColor(R.color.theme_white));
                binding.tvTitle.setText(R.string.distribution_scan);
                break;

            case R.id.iv_photo:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, REQUEST_IMAGE);
                break;
        }
    }

    @Override
    public void loadQrCodeShareSuccess(QrCodeShareEntity entity) {
        handler.sendEmptyMessage(HANDLER_DISMISS);
        try {
            LogUtils.d("HuaMu", "qr code share success:" + entity);
            if (entity != null) {
                Integer code = entity.getCode();
                // These four codes each show their own message and then, after 2000 ms, send
                // message 100 with this activity as obj to the logout handler.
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
                    message.obj = ScanActivity.this;
                    message.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                } else if (entity.getCode() == 102020) {
                    // For this code scanning resumes after three seconds; only code 0 finishes the
                    // screen.
                    handler.sendEmptyMessageDelayed(1, 3000);
                    toast(R.string.toast_token_overdue);
                } else if (entity.getCode() == 0) {
                    // 分享设备扫码成功
                    toast(R.string.toast_add_success);
                    finish();
                } else {
                    // 扫码失败
                    handler.sendEmptyMessageDelayed(1, 3000);
                    // A server-supplied message is preferred, with the generic scan-failure text
                    // as fallback.
                    if (!TextUtils.isEmpty(entity.getMsg())) {
                        toast(entity.getMsg());
                    } else {
                        toast(R.string.toast_scan_fail);
                    }
                }
            } else {
                // 扫码失败
                handler.sendEmptyMessageDelayed(1, 3000);
                toast(R.string.toast_scan_fail);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadQrCodeShareFail(String msg) {
        // Unlike a rejected code, a transport failure always shows the retry message instead of
        // server text.
        handler.sendEmptyMessage(HANDLER_DISMISS);
        toast(R.string.toast_again);
        handler.sendEmptyMessageDelayed(1, 3000);
        LogUtils.d("HuaMu", "qr code share fail:" + msg);
    }

    @Override
    public void loadPostBodySuccess(String json, String type) {
        // Replies whose type is not deviceQrCode are ignored apart from closing the dialog.
        handler.sendEmptyMessage(HANDLER_DISMISS);
        try {
            LogUtils.d("HuaMu", "load post success type:" + type + ",result:" + json);
            if (type.equals(UrlsTypeEntity.deviceQrCode)) {
                JSONObject jsonObject = new JSONObject(json);
                // The code is read from raw JSON first so the account and already-bound cases can
                // return before the full ScanEntity mapping.
                int code = jsonObject.getInt("code");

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
                    message.obj = ScanActivity.this;
                    message.what = 100;
                    LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                    return;
                } else if (code == 102007) {
                    // 设备已被绑定到其他账号。
                    String data = jsonObject.getString("data");
                    Intent alreadyBindIntent = new Intent(ScanActivity.this, AlreadyBindActivity.class);
                    alreadyBindIntent.putExtra("phone", data);
                    startActivity(alreadyBindIntent);
                    finish();
                    return;
                } else if (code == 102026) {
                    // 当前账号已绑定该设备
                    toast(R.string.bind_camera_already);
                    // The device is already on this account, so the flow goes to the main screen
                    // rather than back to scanning.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }

                ScanEntity scanEntity = gson.fromJson(json, ScanEntity.class);
                LogUtils.d("HuaMu", "sn:" + sn + ",tp:" + tp);
                // Code 0 sends the whole parsed entity to BindActivity with type "scan"; any other
                // code toasts and resumes detection.
                if (scanEntity.getCode() == 0) {
                    Intent intent = new Intent(this, BindActivity.class);
                    intent.putExtra("type", "scan");
                    intent.putExtra("scan", scanEntity);
                    startActivity(intent);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(scanEntity.getMsg())) {
                        toast(scanEntity.getMsg());
                    } else {
                        toast(R.string.toast_scan_fail);
                    }
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }
        } catch (Exception e) {
            // A JSON or mapping error only shows a toast; no delayed restart message is sent from
            // here.
            toast(R.string.toast_scan_fail);
        }
    }

    @Override
    public void loadPostBodyFail(String msg, String type) {
        // Only failures for the device QR request toast and schedule a restart; other types just
        // close the dialog.
        handler.sendEmptyMessage(HANDLER_DISMISS);
        try {
            LogUtils.d("HuaMu", "load post fail type:" + type + ",result:" + msg);
            if (type.equals(UrlsTypeEntity.deviceQrCode)) {
                toast(R.string.toast_scan_fail);
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        } catch (Exception e) {
        }
    }
}
