/*
 * Lets a user set a new password using an SMS code, then logs the account out. Tapping the code
 * button checks both password fields, starts a 60-second countdown on the handler and asks
 * SmsPresenter for a code. Tapping the connect button sends the password, code and phone to
 * ResetPasswordPresenter. A reset reply with code 0 and a message leads into LogoutPresenter,
 * whose success clears stored tokens and opens LoginActivity. The fragment is the callback view
 * for all three presenters, which report back through the load…Success and load…Fail methods.
 */
package com.lorranor.intelligence.view.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.FragmentPasswordBinding;
import com.lorranor.intelligence.entity.account.LogoutEntity;
import com.lorranor.intelligence.entity.account.ResetPasswordEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.account.LogoutPresenter;
import com.lorranor.intelligence.net.presenter.account.ResetPasswordPresenter;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.LogoutUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.user.UserInformationActivity;
import com.lorranor.intelligence.view.fragment.BaseFragment;

/**
 * 修改密码
 */
public class PassWordFragment extends BaseFragment implements View.OnClickListener, IView.SmsView, IView.ResetPasswordView, IView.LogoutView {

    private FragmentPasswordBinding binding;
    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null, so
     * the prompt shows the generic text and null is passed to the presenters.
     */
    private String phone;
    private SmsPresenter smsPresenter;
    private ResetPasswordPresenter resetPasswordPresenter;
    private LogoutPresenter logoutPresenter;

    //handler计时
    private int WHAT_SMS = 0x100;

    /**
     * Seconds shown on the code button. Each handler tick decrements it, and it is reset to 60
     * when the countdown ends.
     */
    private int second = 60;

    public PassWordFragment() {
    }

    public PassWordFragment(String phone) {
        this.phone = phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPasswordBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a phone, the prompt ends with a generic phrase instead of a masked number.
        if (TextUtils.isEmpty(phone)) {
            binding.tvPhone.setText(getString(R.string.change_user_information_password_send) + getString(R.string.set_cloud_remain_before));
        } else {
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // becomes 123****8901. The phone must be at least 7 characters long for both substring
            // calls.
            String pre = phone.substring(0, 3);
            String suf = phone.substring(7, phone.length());
            String content = pre + "****" + suf;
            binding.tvPhone.setText(getString(R.string.change_user_information_password_send) + content);
        }
        // The presenters are created only once the view exists, each with this fragment as its
        // callback target.
        smsPresenter = new SmsPresenter(this);
        resetPasswordPresenter = new ResetPasswordPresenter(this);
        logoutPresenter = new LogoutPresenter(this);
        initListener();
    }

    private void initListener() {
        binding.btRegisterGetSms.setOnClickListener(this);
        binding.btConnect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.bt_register_get_sms:
                // The checks run in order: both fields present, both equal, then the format rule.
                // Any failure toasts and stops before a code is requested.
                String password=binding.etPassword.getText().toString().trim();
                String passwordConfirm=binding.etPasswordConfirm.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    toast(R.string.toast_input_password);
                    return;
                }
                if (TextUtils.isEmpty(passwordConfirm)) {
                    toast(R.string.toast_input_password);
                    return;
                }
                if (!password.equals(passwordConfirm)) {
                    toast(R.string.toast_input_password_consistent);
                    return;
                }
                if (!ValidationUtils.passwordValidation(password)) {
                    toast(R.string.toast_password_format_fail);
                    return;
                }
                // The button is disabled before the countdown starts, so repeated taps cannot
                // request more codes. The handler turns it back on when the count runs out.
                binding.btRegisterGetSms.setEnabled(false);
                binding.btRegisterGetSms.setBackground(getActivity().getDrawable(R.drawable.bg_light_blue));
                // The first tick is sent at once, so the button shows 60 straight away.
                handler.sendEmptyMessage(WHAT_SMS);
                // The template key tells the SMS presenter which kind of code to send for this
                // phone.
                smsPresenter.startLoadSms(phone, "SC_PASS_RESET");
                break;
            //连接
            case R.id.bt_connect:
                // Only the first password field is sent. The confirm field is checked only on the
                // code-button path.
                String passWord = binding.etPassword.getText().toString().trim();
                String smsCode = binding.etRegisterSms.getText().toString().trim();
                if (TextUtils.isEmpty(passWord)) {
                    toast(R.string.toast_input_password);
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    toast(R.string.toast_input_verification_code);
                    return;
                }
                resetPasswordPresenter.startLoadResetPassword(passWord, smsCode, phone);
                break;
        }
    }

    @Override
    public void loadSmsSuccess(SmsCodeEntity smsCodeEntity) {
        LogUtils.d("HuaMu", "load sms success:" + smsCodeEntity.toString());
        // The server message is shown when present, otherwise a generic failure, even though this
        // is the success callback.
        if (!TextUtils.isEmpty(smsCodeEntity.getMsg())) {
            toast(smsCodeEntity.getMsg());
        } else {
            toast(R.string.toast_sms_fail);
        }
    }

    @Override
    public void loadSmsFail(String message) {
        LogUtils.d("HuaMu", "load sms fail:" + message);
        toast(R.string.toast_sms_fail);
    }

    /**
     * Runs the countdown on the main thread. Each WHAT_SMS message shows the count, decrements it
     * and either re-posts itself one second later or restores the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SMS) {
                binding.btRegisterGetSms.setText(getString(R.string.register_get_sms_before) + second + getString(R.string.register_get_sms_after));
                second--;
                // Trace: 60 is shown, second becomes 59, re-post. Later 1 is shown, second becomes
                // 0, re-post. Then 0 is shown, second becomes -1, and the button is restored,
                // overwriting the 0 in the same call, about 60 seconds after the first tick.
                if (second >= 0) {
                    handler.sendEmptyMessageDelayed(WHAT_SMS, 1000);
                } else {
                    binding.btRegisterGetSms.setEnabled(true);
                    binding.btRegisterGetSms.setBackground(getActivity().getDrawable(R.drawable.bg_blue_round));
                    binding.btRegisterGetSms.setText(R.string.register_get_sms);
                    second = 60;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none run against the binding after the fragment is
        // destroyed.
        handler.removeMessages(WHAT_SMS);
        handler = null;
    }

    @Override
    public void loadResetPasswordSuccess(ResetPasswordEntity resetPasswordEntity) {
        LogUtils.d("HuaMu", "load reset password success:" + resetPasswordEntity.toString());
        try {
            //账号异地登录或token失效
            Integer code = resetPasswordEntity.getCode();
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
                // Hands the activity to LogoutUtils' shared handler as message 100, delivered two
                // seconds later. The return skips the message toast below.
                Message message = Message.obtain();
                message.obj = getActivity();
                message.what = 100;
                LogoutUtils.logOutHandler.sendMessageDelayed(message, 2000);
                return;
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(resetPasswordEntity.getMsg())) {
            toast(resetPasswordEntity.getMsg());
            // Integer.valueOf(0).equals avoids unboxing a null code. Only code 0 with a non-empty
            // message starts a logout, using the current auth token.
            if (Integer.valueOf(0).equals(resetPasswordEntity.getCode()) && logoutPresenter != null) {
                logoutPresenter.startLoadLogout(MyApplication.getAuthToken());
            }
        } else {
            toast(R.string.toast_reset_password_fail);
        }
    }

    @Override
    public void loadResetPasswordFail(String message) {
        LogUtils.d("HuaMu", "load reset password fail:" + message);
        toast(R.string.toast_reset_password_fail);
    }

    @Override
    public void loadLogoutSuccess(LogoutEntity logoutEntity) {
        LogUtils.d("HuaMu", "logout success:" + logoutEntity);
        if (logoutEntity == null) {
            toast(R.string.toast_logout_fail);
            return;
        }
        if (logoutEntity.getCode() == 0) {
            // Removes the auth token, the second token and the push id stored under the
            // ACCOUNT_NAME preferences, so the next launch is signed out.
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpAuthToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpQliToken());
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).removeValue(MyApplication.getSpJPushId());
            // Opens login, then finishes this activity and any live UserInformationActivity or
            // MainActivity held in their static fields, so Back cannot return to signed-in
            // screens.
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
            if (UserInformationActivity.activity != null) {
                UserInformationActivity.activity.finish();
            }
            if (MainActivity.activity != null) {
                MainActivity.activity.finish();
            }
        } else {
            toast(R.string.toast_logout_fail);
        }
    }

    @Override
    public void loadLogoutFail(String message) {
        toast(R.string.toast_logout_fail);
        LogUtils.d("HuaMu", "logout fail:" + message);
    }
}
