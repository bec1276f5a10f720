/*
 * Startup screen that decides where the user goes first. It reads the saved tokens, push id,
 * environment, language and a privacy flag from SpUtils. If the flag is false it opens
 * MyPrivateActivity. Otherwise it applies the saved environment and language and asks
 * TokenPresenter to load a token. Both token callbacks end in the no-argument startActivity, which
 * opens MainActivity when the auth token, control token and push id are all present, opens
 * LoginActivity otherwise, and then finishes this screen.
 */
package com.lorranor.intelligence.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.entity.agreement.AgreementsEntity;
import com.lorranor.intelligence.entity.device.TokenEntity;
import com.lorranor.intelligence.net.presenter.device.TokenPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.retrofit.RetrofitManager;
import com.lorranor.intelligence.utils.AppLanguageUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.utils.SpUtils;
import com.lorranor.intelligence.view.activity.account.LoginActivity;
import com.lorranor.intelligence.view.activity.myprivate.MyPrivateActivity;
import com.qihoo.qiotlink.manager.QilManager;

import java.util.Locale;

/**
 * @description: 启动页Activity
 **/
public class LaunchActivity extends BaseActivity implements IView.TokenView {
    /* 对象声明 */
    private TokenPresenter tokenPresenter;
    /* 全局变量 */
    private String auth_token;
    /**
     * These fields are filled from saved preferences in onCreate. qli_token may be replaced by the
     * control token from a successful token load before startActivity reads it.
     */
    private String qli_token;
    private String jPushId;
    private String huanjing;
    private String language;
    private Boolean myPrivate;
    private Resources resources;
    private DisplayMetrics dm;
    private Configuration config;

    /**
     * @param savedInstanceState 保存的实例
     * @description: 重写创建界面函数
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //=============必须执行的方法================
        super.onCreate(savedInstanceState);
        //请求获取token
        tokenPresenter = new TokenPresenter(this);
        // The background thread only hands its work straight back to the UI thread, so every read
        // and every navigation below runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //认证token
                        auth_token = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.getSpAuthToken(), null);
                        //qli_token
                        qli_token = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.getSpQliToken(), null);
                        //jPushId
                        jPushId = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.getSpJPushId(), null);
                        //获取环境
                        huanjing = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.USER_HUANJING, null);
                        //获取语言
                        language = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getStringValue(MyApplication.USER_LANGUAGE, null);
                        //获取PRIVATE_NAME标记
                        myPrivate = SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).getBooleanValue(MyApplication.PRIVATE_NAME);
                        // The tokens are logged only as empty or set, so their values never appear
                        // in the log.
                        LogUtils.d("HuaMu", "auth_token:" + (TextUtils.isEmpty(auth_token) ? "empty" : "set"));
                        LogUtils.d("HuaMu", "qli_token:" + (TextUtils.isEmpty(qli_token) ? "empty" : "set"));
                        LogUtils.d("HuaMu", "jPushId:" + jPushId);
                        LogUtils.d("HuaMu", "language:" + language);
                        // myPrivate is unboxed here, so the stored flag must come back non-null.
                        // When it is false, the user is sent to MyPrivateActivity and no token
                        // request is made.
                        if (!myPrivate) {
                            //标记未设置时进入MyPrivateActivity
                            startActivity(new Intent(LaunchActivity.this, MyPrivateActivity.class));
                            LaunchActivity.this.finish();
                        } else {
                            //按保存的环境切换接口地址
                            if ("yf".equals(huanjing)) {
                                RetrofitManager.getInstance().changeYf();
                                AgreementsEntity.getInstance().setBaseUrl("yf");
                            } else if ("sc".equals(huanjing)) {
                                RetrofitManager.getInstance().changeSc();
                                AgreementsEntity.getInstance().setBaseUrl("sc");
                            } else if ("cs".equals(huanjing)) {
                                RetrofitManager.getInstance().changeCs();
                                AgreementsEntity.getInstance().setBaseUrl("cs");
                            } else if ("kf".equals(huanjing)) {
                                RetrofitManager.getInstance().changeKf();
                                AgreementsEntity.getInstance().setBaseUrl("kf");
                            }
                            // Any exception during the language switch is swallowed, so the token
                            // request below still runs.
                            try {
                                resources = getResources();
                                dm = resources.getDisplayMetrics();
                                config = resources.getConfiguration();
                                LogUtils.d("HuaMu", "language:" + language);
                                //=============修改系统语言=============
                                if ("chinese".equals(language)) {
                                    onChangeAppLanguage("chinese");
                                    AgreementsEntity.getInstance().setLanguage("zh-CN");
                                    Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
                                } else if ("english".equals(language)) {
                                    onChangeAppLanguage("english");
                                    AgreementsEntity.getInstance().setLanguage("en-US");
                                    Locale.setDefault(Locale.ENGLISH);
                                }
                            } catch (Exception e) {
                            }
                            // The token load runs only on this branch. Its result arrives in
                            // loadTokenSuccess or loadTokenFail, and both of them navigate on.
                            tokenPresenter.startLoadToken(auth_token);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * @param language chinese、english
     * @description: 修改应用语言
     **/
    private void onChangeAppLanguage(String language) {
        // The language change is requested for both this activity and the application context.
        AppLanguageUtils.changeAppLanguage(this, language);
        AppLanguageUtils.changeAppLanguage(MyApplication.getContext(), language);
    }

    /**
     * @description: 页面跳转
     **/
    public void startActivity() {
        // This overloads Activity.startActivity with no arguments and is the exit point after the
        // token step.
        Intent intent = new Intent();
        // If any one of the three values is missing, for example a null jPushId even with both
        // tokens set, the user is sent to LoginActivity.
        if (TextUtils.isEmpty(auth_token) || TextUtils.isEmpty(qli_token) || TextUtils.isEmpty(jPushId)) {
            intent.setClass(this, LoginActivity.class);
        } else {
            // Before MainActivity opens, the push alias is set with sequence number 1, QilManager
            // gets the control token, and MyApplication gets the auth token.
            JPushInterface.setAlias(MyApplication.getContext(), 1, jPushId);
            QilManager.getInstance().setToken(qli_token);
            MyApplication.setAuthToken(auth_token);
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the launch screen, so pressing back from the next screen does not
        // return here.
        finish();
    }

    @Override
    public void loadTokenSuccess(TokenEntity tokenEntity) {
        LogUtils.d("HuaMu", "xin auth_token loaded");
        try {
            // The new control token replaces the one read at startup and is saved for the next
            // launch. If reading the response throws, the catch still navigates with whatever
            // qli_token holds at that point.
            qli_token = tokenEntity.getData().getControlToken();
            SpUtils.getSpUtils(MyApplication.getContext(), MyApplication.ACCOUNT_NAME).putValue(MyApplication.getSpQliToken(), qli_token);
            //页面跳转
            startActivity();
        } catch (Exception e) {
            //页面跳转
            startActivity();
        }
    }

    /**
     * A failed token load still navigates, using the values read in onCreate.
     */
    @Override
    public void loadTokenFail(String fail) {
        //页面跳转
        startActivity();
    }
}
