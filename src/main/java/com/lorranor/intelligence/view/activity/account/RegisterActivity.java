/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. Tapping the
 * SMS button first asks IsExistPresenter whether the phone is already taken. Only a "not taken"
 * answer with a valid phone disables the button, starts the Handler countdown and asks
 * SmsPresenter to send a code. The confirm button checks every field locally in a fixed order
 * before RegisterPresenter is called. All three presenters report back through the IView callbacks
 * implemented here, which show toasts and close the screen on success, while the countdown state
 * lives in the shared second field.
 */
package com.lorranor.intelligence.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityRegisterBinding;
import com.lorranor.intelligence.entity.account.RegisterEntity;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.other.IsExistEntity;
import com.lorranor.intelligence.entity.sms.SmsCodeEntity;
import com.lorranor.intelligence.net.presenter.account.IsExistPresenter;
import com.lorranor.intelligence.net.presenter.account.RegisterPresenter;
import com.lorranor.intelligence.net.presenter.sms.SmsPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, IView.RegisterView, IView.SmsView, IView.IsExistView {

    private ActivityRegisterBinding binding;
    private RegisterPresenter registerPresenter;
    private SmsPresenter smsPresenter;
    private IsExistPresenter isExistPresenter;
    /**
     * Message id for the countdown ticks; the handler ignores any other message.
     */
    private int WHAT_SMS = 0x100;
    /**
     * Seconds left on the SMS button; the handler counts it down and sets it back to 60 once it
     * passes zero, so a later request gets a full countdown again.
     */
    private int second = 60;
    /**
     * Each WHAT_SMS message shows the current second, decrements it and reschedules itself one
     * second later while second is still at least 0. Traced from 60, the first tick shows 60 and
     * later ticks show 59 down to 1. The tick that would show 0 drops second to -1 in the same
     * call, so the label is at once replaced by the normal text, and the button is enabled again
     * about 60 s after the first tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SMS) {
                binding.btRegisterGetSms.setText(getString(R.string.register_get_sms_before)
                        + second + getString(R.string.register_get_sms_after));
                second--;
                if (second >= 0) {
                    handler.sendEmptyMessageDelayed(WHAT_SMS, 1000);
                } else {
                    binding.btRegisterGetSms.setEnabled(true);
                    binding.btRegisterGetSms.setBackground(getDrawable(R.drawable.bg_blue_round));
                    binding.btRegisterGetSms.setText(R.string.register_get_sms);
                    second = 60;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Each presenter gets this activity as its callback view, and they are created before
        // initListener wires the clicks that use them.
        registerPresenter = new RegisterPresenter(this);
        smsPresenter = new SmsPresenter(this);
        isExistPresenter = new IsExistPresenter(this);
        initListener();

        // Loads the app icon into the header through Glide, centre-cropped and cut to a circle by
        // GlideCircleTransform.
        Glide.with(this).load(getDrawable(R.mipmap.app_icon)).
                centerCrop().transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivRegisterIcon);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages stops the countdown from touching binding views once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initListener() {
        binding.tvRegisterLogin.setOnClickListener(this);
        binding.btRegisterGetSms.setOnClickListener(this);
        binding.btRegisterConfirm.setOnClickListener(this);
        binding.ivRegisterBack.setOnClickListener(this);
        binding.ivRegisterFail.setOnClickListener(this);
        binding.tvPrivate.setOnClickListener(this);
        binding.tvUser.setOnClickListener(this);
        // Each password check box switches its own field between two input-type bit sets, one for
        // the checked state and one for the unchecked state.
        binding.cbRegisterPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.etRegisterPassword.setInputType(128 | 16);
                } else {
                    binding.etRegisterPassword.setInputType(128 | 1);
                }
            }
        });
        binding.cbRegisterPasswordConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.etRegisterPasswordConfirm.setInputType(128 | 16);
                } else {
                    binding.etRegisterPasswordConfirm.setInputType(128 | 1);
                }
            }
        });
        // The clear icon is visible only while the phone field has text; tapping it empties the
        // field, which hides the icon again through this watcher.
        binding.etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    binding.ivRegisterFail.setVisibility(View.VISIBLE);
                } else {
                    binding.ivRegisterFail.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_confirm:
                // Values are trimmed first, so input made only of spaces counts as empty. The
                // checks then stop at the first failure with one toast: empty phone, phone format,
                // empty code, empty password, empty confirmation, password rules for each entry,
                // equality, and finally the agreement box.
                String phone = binding.etRegisterPhone.getText().toString().trim();
                String sms = binding.etRegisterSms.getText().toString().trim();
                String password = binding.etRegisterPassword.getText().toString().trim();
                String passwordConfirm = binding.etRegisterPasswordConfirm.getText().toString().trim();
                boolean agreement = binding.cbAgreement.isChecked();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.toast_input_phone);
                    return;
                }
                if (!ValidationUtils.phoneValidation(phone)) {
                    toast(R.string.toast_phone_format_fail);
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    toast(R.string.toast_input_verification_code);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    toast(R.string.toast_input_password);
                    return;
                }
                if (TextUtils.isEmpty(passwordConfirm)) {
                    toast(R.string.toast_input_password);
                    return;
                }
                if (!ValidationUtils.passwordValidation(password)) {
                    toast(R.string.toast_input_password_rules);
                    return;
                }
                if (!ValidationUtils.passwordValidation(passwordConfirm)) {
                    toast(R.string.toast_input_password_rules);
                    return;
                }
                if (!password.equals(passwordConfirm)) {
                    toast(R.string.toast_input_password_consistent);
                    return;
                }
                if (!agreement) {
                    toast(R.string.toast_selected_agreement);
                    return;
                }
                // Reached only when every check passed; the answer arrives in loadRegisterSuccess
                // or loadRegisterFail.
                registerPresenter.startLoadRegister("", password, sms, phone);
                break;
            case R.id.bt_register_get_sms:
                // The phone is not validated here; the existence check goes out first, and the
                // format is checked only in loadIsExistSuccess before any code is sent.
                phone = binding.etRegisterPhone.getText().toString().trim();
                isExistPresenter.startLoadIsExist(phone);
                break;
            case R.id.iv_register_back:
            case R.id.tv_register_login:
                finish();
                break;
            case R.id.iv_register_fail:
                binding.etRegisterPhone.setText("");
                break;
            case R.id.tv_private:
                // Both agreement links open AgreementActivity with a title string and the matching
                // text taken from the AgreementsEntity singleton.
                startAgreementActivity(new AgreementEntity(getString(R.string.login_tv_user_private_agreement), AgreementsEntity.getInstance().getPrivateAgreement()));
                break;
            case R.id.tv_user:
                startAgreementActivity(new AgreementEntity(getString(R.string.login_tv_user_agreement), AgreementsEntity.getInstance().getServiceAgreement()));
                break;
        }
    }

    private void startAgreementActivity(AgreementEntity agreementEntity) {
        // The entity travels under the extra key "agreement".
        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra("agreement", agreementEntity);
        startActivity(intent);
    }

    @Override
    public void loadRegisterSuccess(RegisterEntity registerEntity) {
        LogUtils.d("HuaMu", "register result:" + registerEntity.toString());
        // Code 0 means success, so the screen toasts and closes. Any other code shows the first
        // data item's desc if that is non-empty, otherwise the top-level msg if that is non-empty,
        // otherwise the generic failure text.
        if (registerEntity.getCode() == 0) {
            toast(R.string.toast_register_success);
            finish();
        } else {
            if (registerEntity.getData() != null && registerEntity.getData().size() > 0) {
                RegisterEntity.DataDTO dataDTO = registerEntity.getData().get(0);
                if (!TextUtils.isEmpty(dataDTO.getDesc())) {
                    toast(dataDTO.getDesc());
                    return;
                }
            }
            if (!TextUtils.isEmpty(registerEntity.getMsg())) {
                toast(registerEntity.getMsg());
                return;
            }
            toast(R.string.toast_register_fail);
        }
    }

    @Override
    public void loadRegisterFail(String msg) {
        LogUtils.d("HuaMu", "register fail:" + msg);
        // A request that fails outright always shows the generic failure toast; msg only goes to
        // the log.
        toast(R.string.toast_register_fail);
    }

    @Override
    public void loadSmsSuccess(SmsCodeEntity smsCodeEntity) {
        LogUtils.d("HuaMu", "sms success:" + smsCodeEntity.toString());
        // The code is compared as the string "0". Any other value shows the server msg when there
        // is one, otherwise a generic SMS failure toast.
        if ("0".equals(smsCodeEntity.getCode())) {
            toast(R.string.toast_sms_success);
        } else {

            if (smsCodeEntity != null && !TextUtils.isEmpty(smsCodeEntity.getMsg())) {
                toast(smsCodeEntity.getMsg());
            } else {
                toast(R.string.toast_sms_fail);
            }
        }
    }

    @Override
    public void loadSmsFail(String msg) {
        // Only logs; the countdown already started in loadIsExistSuccess keeps running, so the
        // button stays disabled until it ends.
        LogUtils.d("HuaMu", "sms fail:" + msg);
    }

    @Override
    public void loadIsExistSuccess(IsExistEntity isExistEntity) {
        LogUtils.d("HuaMu", "isexist success:" + isExistEntity.toString());
        try {
            // A true flag means the phone already has an account, so no code is sent. The try
            // catches any exception raised while reading the result, such as a missing flag, and
            // asks the user to try again.
            if (isExistEntity.getData()) {
                toast(R.string.register_exist);
            } else {
                String phone = binding.etRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.toast_input_phone);
                    return;
                }
                if (!ValidationUtils.phoneValidation(phone)) {
                    toast(R.string.toast_phone_format_fail);
                    return;
                }
                // The button is disabled and the countdown started before the SMS request, so
                // repeat taps cannot fire while it is in flight.
                binding.btRegisterGetSms.setEnabled(false);
                binding.btRegisterGetSms.setBackground(getDrawable(R.drawable.bg_light_blue));
                handler.sendEmptyMessage(WHAT_SMS);
                // The validated phone goes out with "SC_USER_REGISTER" as the SMS type argument.
                smsPresenter.startLoadSms(phone, "SC_USER_REGISTER");
            }
        } catch (Exception exception) {
            LogUtils.d("HuaMu", "isexist error:" + exception);
            toast(R.string.toast_again);
        }

    }

    @Override
    public void loadIsExistFail(String msg) {
        LogUtils.d("HuaMu", "isexist fail:" + msg);
        // A failed existence check sends no code and leaves the button enabled, asking the user to
        // retry.
        toast(R.string.toast_again);
    }
}
