/*
 * Shows a QR code that lets another user take a share of one device. onCreate reads the device
 * record passed as deviceInfo and asks ApplyShareTokenPresenter for a share token, which answers
 * through loadApplyShareTokenSuccess or loadApplyShareTokenFail. On a success with code 0 the
 * token is encoded into a bitmap off the main thread and shown both in the small image and in a
 * full-size overlay. Tapping the small image opens the overlay, and tapping the overlay closes it.
 * The refresh button requests a fresh token for the same device.
 */
package com.lorranor.intelligence.view.activity.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityShareCodeBinding;
import com.lorranor.intelligence.entity.device.ApplyShareTokenEntity;
import com.lorranor.intelligence.entity.device.DevicePageEntity;
import com.lorranor.intelligence.net.presenter.device.ApplyShareTokenPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;

public class ShareCodeActivity extends BaseActivity implements View.OnClickListener, IView.ApplyShareTokenView {
    private ActivityShareCodeBinding binding;
    /**
     * Stays 0 when no device record arrived; the id is sent as a decimal string, e.g. 42 becomes
     * "42".
     */
    private long deviceId = 0;

    private DevicePageEntity.DataDTO.RecordsDTO recordsDTO;

    private ApplyShareTokenPresenter applyShareTokenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        recordsDTO = (DevicePageEntity.DataDTO.RecordsDTO) getIntent().getSerializableExtra("deviceInfo");
        // Without a device record no presenter is made, so no token is requested and the refresh
        // button only shows a retry toast.
        if (recordsDTO != null) {
            deviceId = recordsDTO.getId();
            applyShareTokenPresenter = new ApplyShareTokenPresenter(this);
            applyShareTokenPresenter.startLoadApplyShareToken(MyApplication.getAuthToken(), deviceId + "");
        } else {
            toast(R.string.toast_again);
        }
        initListener();
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.ivShareCode.setOnClickListener(this);
        binding.clShareCodeBig.setOnClickListener(this);
        binding.btRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_share_code_big:
                binding.clShareCodeBig.setVisibility(View.GONE);
                break;
            case R.id.iv_share_code:
                binding.clShareCodeBig.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_refresh:
                if (applyShareTokenPresenter == null) {
                    toast(R.string.toast_again);
                    break;
                }
                applyShareTokenPresenter.startLoadApplyShareToken(MyApplication.getAuthToken(), deviceId + "");
                break;
        }
    }

    private void createEnglishQRCode(final String token) {
        // Encoding runs in doInBackground on a worker thread; onPostExecute runs on the main
        // thread, so the bitmap is set on the views there.
        new AsyncTask<Void, Void, Bitmap>() {
            // Encodes the token as a black, square QR bitmap 150 dp wide, converted to pixels for
            // this screen; a null result becomes a failure toast in onPostExecute.
            @Override
            protected Bitmap doInBackground(Void... params) {
                // 根据你的内容生成黑色的二维码图片
                return QRCodeEncoder.syncEncodeQRCode(token, BGAQRCodeUtil.dp2px(ShareCodeActivity.this, 150), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    // 将二维码填充到界面
                    binding.ivShareCode.setImageBitmap(bitmap);
                    binding.ivShareCodeBig.setImageBitmap(bitmap);
                } else {
                    toast(R.string.toast_create_qr_fail);
                }
            }
        }.execute();
    }

    @Override
    public void loadApplyShareTokenSuccess(ApplyShareTokenEntity applyShareTokenEntity) {
        LogUtils.d("HuaMu", "load apply share token success:" + applyShareTokenEntity);
        if (applyShareTokenEntity == null) {
            toast(R.string.toast_again);
            return;
        }
        // Codes 300006, 300007, 300009 and 300013 are session failures. Each shows its own toast,
        // then a message with what 100 and this activity as obj goes to LogoutUtils.logOutHandler
        // after 2000 ms, and no QR code is made.
        if (applyShareTokenEntity.getCode() == 300009 || applyShareTokenEntity.getCode() == 300006
                || applyShareTokenEntity.getCode() == 300007 || applyShareTokenEntity.getCode() == 300013) {
            if (applyShareTokenEntity.getCode() == 300009) {
                toast(R.string.toast_a_long_distance_login);
            }
            if (applyShareTokenEntity.getCode() == 300006) {
                toast(R.string.toast_account_token_invalid);
            }
            if (applyShareTokenEntity.getCode() == 300007) {
                toast(R.string.toast_account_token_overdue);
            }
            if (applyShareTokenEntity.getCode() == 300013) {
                toast(R.string.toast_account_token_invalid2);
            }
            Message message = Message.obtain();
            message.obj = this;
            message.what = 100;
            LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
            return;
        }
        // Checked after the session codes, so a session failure is still reported when data is
        // null.
        if (applyShareTokenEntity.getData() == null) {
            toast(R.string.toast_again);
            return;
        }
        // Only code 0 yields a token to draw; any other code shows the server's msg, or a retry
        // toast when msg is empty.
        if (applyShareTokenEntity.getCode() == 0) {
            try {
                String token = applyShareTokenEntity.getData().getToken();
                createEnglishQRCode(token);
            } catch (NullPointerException e) {
            }
        } else {
            if (!TextUtils.isEmpty(applyShareTokenEntity.getMsg())) {
                toast(applyShareTokenEntity.getMsg());
            } else {
                toast(R.string.toast_again);
            }
        }
    }

    @Override
    public void loadApplyShareTokenFail(String message) {
        // A failed request is only logged, and the screen keeps whatever QR code it already shows.
        LogUtils.d("HuaMu", "load apply share token fail:" + message);
    }
}
