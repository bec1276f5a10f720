/*
 * Resets a forgotten password through an SMS code. Tapping get-code first asks IsExistPresenter
 * whether the phone is registered. Only when loadIsExistSuccess sees true and the number validates
 * does it disable the button, start the countdown handler and request a code of type
 * "SC_PASS_RESET". The confirm button checks every field locally, then sends them to
 * ResetPasswordPresenter, and the activity closes when the server answers with code 0 and a
 * message. The two checkboxes toggle whether each password field shows its text.
 */
package com.lorranor.intelligence.view.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityForgotPasswordBinding;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.account.IsExistPresenter;
import com.lorranor.intelligence.net.presenter.account.ResetPasswordPresenter;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

/**
 * 找回密码页
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener,
        IView.SmsView, IView.ResetPasswordView, IView.IsExistView {

    private ActivityForgotPasswordBinding binding;
    private SmsPresenter smsPresenter;
    private ResetPasswordPresenter resetPasswordPresenter;
    private IsExistPresenter isExistPresenter;

    /**
     * Message id for the countdown; the handler ignores every other what value.
     */
    private int WHAT_SMS = 0x100;
    /**
     * Seconds left in the countdown. The handler decrements it on each tick and puts it back to 60
     * when the button is re-enabled.
     */
    private int second = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgotPasswordBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        initListener();


        // Loads the app icon into the header, cropped to a circle.
        Glide.with(this)
                .load(getDrawable(R.mipmap.app_icon))
                .centerCrop()
                .transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivForgotIcon);

        // Presenters are created last in onCreate; no click can be handled before onCreate
        // returns, so they exist by the time a button is tapped.
        smsPresenter = new SmsPresenter(this);
        resetPasswordPresenter = new ResetPasswordPresenter(this);
        isExistPresenter = new IsExistPresenter(this);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        binding.ivForgotBack.setOnClickListener(this);
        binding.btForgotGetSms.setOnClickListener(this);
        binding.btForgotConfirm.setOnClickListener(this);

        binding.cbForgotPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Adding the visible-password variation shows the typed text; switching back
                    // to the password variation masks it again. The confirm field below works the
                    // same way.
                    binding.etForgotPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.etForgotPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        binding.cbForgotPasswordConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    binding.etForgotPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                } else {
                    binding.etForgotPasswordConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                            InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_forgot_back:
                finish();
                break;
            case R.id.bt_forgot_get_sms:
                String phone = binding.etForgotPhone.getText().toString().trim();
                // The number is sent to the existence check without local validation. The empty
                // and format checks run only in loadIsExistSuccess, after the server answers.
                isExistPresenter.startLoadIsExist(phone);
                break;
            case R.id.bt_forgot_confirm:
                String newPhone = binding.etForgotPhone.getText().toString().trim();
                String newSms = binding.etForgotSms.getText().toString().trim();
                String newPassword = binding.etForgotPassword.getText().toString().trim();
                String confirmPassword = binding.etForgotPasswordConfirm.getText().toString().trim();
                // Checks run in a fixed order and the first failure shows its toast and stops.
                // Phone comes first, then password presence and rules, then the code, then the
                // confirmation and its match.
                if (TextUtils.isEmpty(newPhone)) {
                    toast(R.string.toast_input_phone);
                    return;
                }

                if (!ValidationUtils.phoneValidation(newPhone)) {
                    toast(R.string.toast_phone_format_fail);
                    return;
                }

                if (TextUtils.isEmpty(newPassword)) {
                    toast(R.string.toast_input_password);
                    return;
                }

                if (!ValidationUtils.passwordValidation(newPassword)) {
                    toast(R.string.toast_input_password_rules);
                    return;
                }

                if (TextUtils.isEmpty(newSms)) {
                    toast(R.string.toast_input_verification_code);
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    toast(R.string.toast_input_password);
                    return;
                }

                if (!newPassword.equals(confirmPassword)) {
                    toast(R.string.toast_password_consistent);
                    return;
                }
                // The arguments go in the order password, code, phone.
                resetPasswordPresenter.startLoadResetPassword(newPassword, newSms, newPhone);

                break;
            default:

                break;
        }
    }

    //获取验证码成功
    @Override
    public void loadSmsSuccess(SmsCodeEntity smsBean) {
        LogUtils.d("AppLog", "load sms success:" + smsBean.toString());
        // Here the reply code is compared as the string "0", while the reset reply below compares
        // an int code.
        if ("0".equals(smsBean.getCode())){
            toast(R.string.toast_sms_success);
        }else {
            if (!TextUtils.isEmpty(smsBean.getMsg())){
                toast(smsBean.getMsg());
            }else {
                toast(R.string.toast_sms_fail);
            }
        }
    }

    //获取验证码失败
    @Override
    public void loadSmsFail(String error) {
        LogUtils.d("AppLog", "load sms fail:" + error);
        toast(R.string.toast_sms_fail);
    }


    //重置密码成功
    @Override
    public void loadResetPasswordSuccess(ResetPasswordEntity bean) {
        LogUtils.d("AppLog", "load reset password success:" + bean.toString());
        // The server's message is always shown when present, and the page closes only if the code
        // is also 0. An empty message gives the generic failure toast even when the code is 0.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            toast(bean.getMsg());
            if (bean.getCode() == 0) {
                finish();
            }
        } else {
            toast(R.string.toast_reset_password_fail);
        }
    }

    //重置密码失败
    @Override
    public void loadResetPasswordFail(String error) {
        LogUtils.d("AppLog", "load reset password fail:" + error);
        toast(R.string.toast_reset_password_fail);
    }

    //判断是否存在成功
    @Override
    public void loadIsExistSuccess(IsExistEntity bean) {
        LogUtils.d("AppLog", "isexist success:" + bean.toString());
        try {
            // A null getData() throws on unboxing. The catch below reports it with a toast asking
            // to try again.
            if (!bean.getData()) {
                toast(R.string.register_exist_not);
                return;
            }
            // The field is read again here, so a number edited after tapping the button is the one
            // validated and sent.
            String newPhone = binding.etForgotPhone.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)) {
                toast(R.string.toast_input_phone);
                return;
            }

            if (!ValidationUtils.phoneValidation(newPhone)) {
                toast(R.string.toast_phone_format_fail);
                return;
            }
            // While a countdown runs the button is disabled, so an existence reply arriving then
            // neither restarts the countdown nor sends another code.
            if (!binding.btForgotGetSms.isEnabled()) {
                return;
            }
            // The countdown starts before the SMS request. If that request fails, the button stays
            // disabled until the countdown ends.
            binding.btForgotGetSms.setEnabled(false);
            binding.btForgotGetSms.setBackground(getDrawable(R.drawable.bg_light_blue));
            handler.sendEmptyMessage(WHAT_SMS);
            smsPresenter.startLoadSms(newPhone, "SC_PASS_RESET");
        } catch (Exception e) {
            LogUtils.d("AppLog", "isexist error:" + e);
            toast(R.string.toast_again);
        }
    }

    //判断是否存在失败
    @Override
    public void loadIsExistFail(String error) {
        LogUtils.d("AppLog", "isexist fail:" + error);
        toast(R.string.toast_again);
    }

    /**
     * 短信验证码倒计时Handler
     * 使用Handler更新UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SMS) {
                //更新UI
                binding.btForgotGetSms.setText(getString(R.string.register_get_sms_before) + second
                        + getString(R.string.register_get_sms_after));
                second--;
                //1秒后再次发送给自身
                if (second >= 0) {
                    handler.sendEmptyMessageDelayed(WHAT_SMS, 1000);
                } else {
                    binding.btForgotGetSms.setEnabled(true);
                    binding.btForgotGetSms.setBackground(getDrawable(R.drawable.bg_blue_round));
                    binding.btForgotGetSms.setText(R.string.register_get_sms);
                    second = 60;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler does not touch the binding after the
        // activity is gone; passing null removes every message and callback.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
