/*
 * Login screen. After the input checks pass, login() shows a progress dialog and sends the
 * credentials. loadLoginSuccess accepts the result only when code is 0 and an auth token has been
 * saved. It then stores the account as the push alias and requests a control token. Whether that
 * request succeeds or fails, startMainActivity closes the dialog and replaces this screen with the
 * main page. The language link fetches the supported languages, shows them in a dialog, saves the
 * choice and recreates the page.
 */
package com.lorranor.intelligence.view.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityLoginBinding;
import com.lorranor.intelligence.entity.account.LoginEntity;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.entity.languages.LanguageEntity;
import com.lorranor.intelligence.entity.languages.LanguageHeadEntity;
import com.lorranor.intelligence.entity.other.AgreementEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.presenter.account.LoginPresenter;
import com.lorranor.intelligence.net.presenter.device.TokenPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.AppLanguageUtils;
import com.lorranor.intelligence.utils.LoadDialogUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.utils.ValidationUtils;
import com.lorranor.intelligence.view.activity.BaseActivity;
import com.lorranor.intelligence.view.activity.MainActivity;
import com.lorranor.intelligence.view.activity.user.AgreementActivity;
import com.lorranor.intelligence.view.activity.user.ForgotPasswordActivity;
import com.lorranor.intelligence.view.diy.GlideCircleTransform;
import com.qihoo.qiotlink.manager.QilManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * @description: 登录
 * 登录成功后（LoginModel已保存Auth-Token）保存推送别名，申请控制token，再进入主页。
 * LaunchActivity下次启动时凭这三个值直接进入主页。
 **/
public class LoginActivity extends BaseActivity implements View.OnClickListener, IView.LoginView, IView.TokenView, IView.GetView {

    /**
     * Created once in onCreate and reused for every click.
     */
    private ActivityLoginBinding binding;
    private LoginPresenter loginPresenter;
    private TokenPresenter tokenPresenter;
    /**
     * Its callbacks arrive in loadGetSuccess and loadGetFail with a type string, so each result is
     * routed by that type.
     */
    private GetPresenter getPresenter;
    /* 本次登录的账号，登录成功后作为推送别名 */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Each presenter gets this activity as its view, so its results come back through the
        // matching IView callbacks below.
        loginPresenter = new LoginPresenter(this);
        tokenPresenter = new TokenPresenter(this);
        getPresenter = new GetPresenter(this);
        initListener();

        // The app icon is cropped to a circle by GlideCircleTransform, and the transformed image
        // is kept in Glide's disk cache.
        Glide.with(this).load(getDrawable(R.mipmap.app_icon)).
                centerCrop().transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivLoginIcon);

        // Shows the saved language, or the system-derived one when nothing is saved.
        binding.tvLanguage.setText(getLanguageName(getLanguage()));
    }

    private void initListener() {
        binding.btLogin.setOnClickListener(this);
        binding.ivFail.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvLoginForgotPassword.setOnClickListener(this);
        binding.tvPrivate.setOnClickListener(this);
        binding.tvUser.setOnClickListener(this);
        binding.tvLanguage.setOnClickListener(this);
        binding.cbRegisterPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 勾选显示密码，否则隐藏（与注册页相同）
                if (isChecked) {
                    binding.etLoginPassword.setInputType(128 | 16);
                } else {
                    binding.etLoginPassword.setInputType(128 | 1);
                }
            }
        });
        binding.etLoginUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有内容时显示清除按钮
                if (s.length() > 0) {
                    binding.ivFail.setVisibility(View.VISIBLE);
                } else {
                    binding.ivFail.setVisibility(View.INVISIBLE);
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
            case R.id.bt_login:
                login();
                break;
            case R.id.iv_fail:
                // Clearing the text fires the watcher above, which hides this clear button again.
                binding.etLoginUsername.setText("");
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.tv_private:
                // The agreement URL comes from the AgreementsEntity singleton, whose language
                // changeLanguage updates.
                startAgreementActivity(new AgreementEntity(getString(R.string.login_tv_user_private_agreement), AgreementsEntity.getInstance().getPrivateAgreement()));
                break;
            case R.id.tv_user:
                startAgreementActivity(new AgreementEntity(getString(R.string.login_tv_user_agreement), AgreementsEntity.getInstance().getServiceAgreement()));
                break;
            case R.id.tv_language:
                // 先向服务器取支持的语言列表，取不到时用本地的中文、英文
                getPresenter.startLoadLogin(UrlsEntity.languages, MyApplication.getAuthToken(), new HashMap<>(), UrlsTypeEntity.languages);
                break;
        }
    }

    /**
     * 检查顺序：手机号为空、手机号格式、密码为空、协议未勾选；第一个不通过的给出提示并停止
     */
    private void login() {
        // Both fields are trimmed, so leading and trailing spaces in the password are not sent.
        String phone = binding.etLoginUsername.getText().toString().trim();
        String password = binding.etLoginPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.toast_input_phone);
            return;
        }
        if (!ValidationUtils.phoneValidation(phone)) {
            toast(R.string.toast_phone_format_fail);
            return;
        }
        // The password is only checked for being non-empty here, not against ValidationUtils'
        // password pattern.
        if (TextUtils.isEmpty(password)) {
            toast(R.string.toast_input_password);
            return;
        }
        if (!binding.cbAgreement.isChecked()) {
            toast(R.string.toast_selected_agreement);
            return;
        }
        // Set only after every check passes. loadLoginSuccess reads it later as the push alias.
        username = phone;
        // Every outcome closes this dialog: the failure branch of loadLoginSuccess, loadLoginFail,
        // and startMainActivity.
        LoadDialogUtils.getInstance().createDialog(this).getProgressDialog().show();
        // 参数顺序：Pc-Mac、用户名、密码、语言
        loginPresenter.startLoadLogin(getPcMac(), phone, password, getLanguageHead(getLanguage()));
    }

    /**
     * @return 设备标识，作为Pc-Mac请求头
     */
    @SuppressLint("HardwareIds")
    private String getPcMac() {
        // ANDROID_ID can be null, so null is mapped to an empty string and the header value is
        // never null.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private void startAgreementActivity(AgreementEntity agreementEntity) {
        Intent intent = new Intent(this, AgreementActivity.class);
        // The key "agreement" must match the key AgreementActivity reads with
        // getSerializableExtra.
        intent.putExtra("agreement", agreementEntity);
        startActivity(intent);
    }

    /**
     * Auth-Token在响应头里，LoginModel在回调前已保存；响应体为空（非2xx）或code不为0时算失败
     */
    @Override
    public void loadLoginSuccess(LoginEntity loginEntity) {
        LogUtils.d("HuaMu", "login result:" + loginEntity);
        // A missing code counts as failure. So does code 0 when no auth token was saved.
        if (loginEntity == null || loginEntity.getCode() == null || loginEntity.getCode() != 0
                || TextUtils.isEmpty(MyApplication.getAuthToken())) {
            LoadDialogUtils.cancelDiaLog();
            // The server's msg is shown when there is one; otherwise a generic login-failure text
            // is shown.
            if (loginEntity != null && !TextUtils.isEmpty(loginEntity.getMsg())) {
                toast(loginEntity.getMsg());
            } else {
                toast(R.string.toast_login_fail);
            }
            return;
        }
        // 推送别名用账号，LaunchActivity用它判断是否自动登录
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.getSpJPushId(), username);
        JPushInterface.setAlias(MyApplication.getContext(), 1, username);
        // 申请设备控制token，成功或失败都进入主页
        tokenPresenter.startLoadToken(MyApplication.getAuthToken());
    }

    @Override
    public void loadLoginFail(String msg) {
        // This path is a request-level failure, so it shows the network-failure text instead of a
        // server message.
        LogUtils.d("HuaMu", "login fail:" + msg);
        LoadDialogUtils.cancelDiaLog();
        toast(R.string.toast_net_fail);
    }

    @Override
    public void loadTokenSuccess(TokenEntity tokenEntity) {
        // A null data object or token throws inside the try, so nothing is saved and the screen
        // still moves on to the main page.
        try {
            String qliToken = tokenEntity.getData().getControlToken();
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.getSpQliToken(), qliToken);
            // The same token is saved to preferences and handed to QilManager for this session.
            QilManager.getInstance().setToken(qliToken);
        } catch (Exception e) {
            LogUtils.d("HuaMu", "control token error:" + e.getMessage());
        }
        startMainActivity();
    }

    @Override
    public void loadTokenFail(String fail) {
        LogUtils.d("HuaMu", "control token fail:" + fail);
        startMainActivity();
    }

    /**
     * finish() removes the login screen from the back stack, so Back on the main page does not
     * return here.
     */
    private void startMainActivity() {
        LoadDialogUtils.cancelDiaLog();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get success :" + result);
        // Only the languages request is handled here; results of other types are just logged.
        if (UrlsTypeEntity.languages.equals(type)) {
            showLanguageDialog(parseLanguages(result));
        }
    }

    @Override
    public void loadGetFail(String fail, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get fail :" + fail);
        if (UrlsTypeEntity.languages.equals(type)) {
            // An empty list makes showLanguageDialog fall back to the two local languages.
            showLanguageDialog(new ArrayList<>());
        }
    }

    /**
     * 从语言列表里挑出应用支持的语言（中文zh-CN、英文en-US），列表的每一项可以是语言代码，
     * 也可以是含语言代码的对象
     *
     * @return 支持的语言（chinese、english）
     */
    private List<String> parseLanguages(String result) {
        // A code other than 0 (or a missing code, read as -1) or a missing data array returns an
        // empty list. A parse exception keeps whatever was collected before it.
        List<String> languages = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("code", -1) != 0) {
                return languages;
            }
            JSONArray data = jsonObject.optJSONArray("data");
            if (data == null) {
                return languages;
            }
            for (int i = 0; i < data.length(); i++) {
                Object item = data.get(i);
                // For an object item, the value of every key is tried, so any field holding a
                // known language head adds that language.
                if (item instanceof JSONObject) {
                    JSONObject object = (JSONObject) item;
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        addLanguage(languages, object.optString(keys.next()));
                    }
                } else {
                    addLanguage(languages, String.valueOf(item));
                }
            }
        } catch (Exception e) {
            LogUtils.d("HuaMu", "languages error:" + e.getMessage());
        }
        return languages;
    }

    /**
     * The head is matched case-insensitively, and a language already in the list is not added
     * again, so the first-seen order is kept.
     */
    private void addLanguage(List<String> languages, String head) {
        String language = null;
        if (LanguageHeadEntity.CHINESE.equalsIgnoreCase(head)) {
            language = LanguageEntity.CHINESE;
        } else if (LanguageHeadEntity.ENGLISH.equalsIgnoreCase(head)) {
            language = LanguageEntity.ENGLISH;
        }
        if (language != null && !languages.contains(language)) {
            languages.add(language);
        }
    }

    private void showLanguageDialog(List<String> languages) {
        // This changes the list passed in, so the dialog lambda below indexes the same filled
        // list.
        if (languages.isEmpty()) {
            languages.add(LanguageEntity.CHINESE);
            languages.add(LanguageEntity.ENGLISH);
        }
        // names is parallel to languages, so the index a click returns selects the matching
        // language.
        String[] names = new String[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            names[i] = getLanguageName(languages.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_language_title)
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    changeLanguage(languages.get(which));
                })
                .show();
    }

    /**
     * 保存语言（LaunchActivity读USER_LANGUAGE，请求头I18n-Language读USER_LANGUAGE_HEAD），
     * 立即应用并重建本页
     *
     * @param language chinese、english
     */
    private void changeLanguage(String language) {
        // Picking the current language does nothing and avoids a needless recreate.
        if (language.equals(getLanguage())) {
            return;
        }
        String head = getLanguageHead(language);
        // The language name and its request-header form are saved together, so they stay
        // consistent.
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_LANGUAGE, language);
        SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.USER_LANGUAGE_HEAD, head);
        // Both the activity and the application context are updated, so strings resolved through
        // either one switch language.
        AppLanguageUtils.changeAppLanguage(this, language);
        AppLanguageUtils.changeAppLanguage(MyApplication.getContext(), language);
        AgreementsEntity.getInstance().setLanguage(head);
        // For English the default locale becomes Locale.ENGLISH, while changeAppLanguage sets
        // Locale.US on the resources.
        Locale.setDefault(LanguageEntity.CHINESE.equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // recreate runs onCreate again, so the layout texts and tvLanguage are reloaded in the new
        // language.
        recreate();
    }

    /**
     * @return 保存的语言；没有保存时按系统语言，中文为chinese，其他为english
     */
    private String getLanguage() {
        // Any stored value other than the two known names is treated as unset.
        String language = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.USER_LANGUAGE, null);
        if (LanguageEntity.CHINESE.equals(language) || LanguageEntity.ENGLISH.equals(language)) {
            return language;
        }
        // For example, a system default of zh_TW gives chinese, and fr_FR gives english.
        return "zh".equals(Locale.getDefault().getLanguage()) ? LanguageEntity.CHINESE : LanguageEntity.ENGLISH;
    }

    /**
     * Every language other than chinese maps to the English header.
     */
    private String getLanguageHead(String language) {
        return LanguageEntity.CHINESE.equals(language) ? LanguageHeadEntity.CHINESE : LanguageHeadEntity.ENGLISH;
    }

    private String getLanguageName(String language) {
        return LanguageEntity.CHINESE.equals(language) ? getString(R.string.login_language_chinese) : getString(R.string.login_language_english);
    }
}
