/*
 * Main screen that hosts three tabs (home, messages and profile) as fragments in one container,
 * switching by showing and hiding rather than replacing. onCreate restores or adds the fragments,
 * shows home and sends an app-check request whose parsed reply is stored in AppCheckUtils. A
 * static type set through setType lets other code ask for the message tab on the next onResume.
 * The fragment listener callbacks pass device lists from home to messages and drive the unread red
 * dot. The back key finishes the activity only when two presses arrive within two seconds.
 */
package com.lorranor.intelligence.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;
import com.lorranor.intelligence.databinding.ActivityMainBinding;
import com.lorranor.intelligence.entity.other.MesTypeEntity;
import com.lorranor.intelligence.entity.upgrade.AppCheckEntity;
import com.lorranor.intelligence.entity.url.UrlsEntity;
import com.lorranor.intelligence.entity.url.UrlsTypeEntity;
import com.lorranor.intelligence.net.presenter.GetPresenter;
import com.lorranor.intelligence.net.view.IView;
import com.lorranor.intelligence.utils.AppCheckUtils;
import com.lorranor.intelligence.utils.LogUtils;
import com.lorranor.intelligence.view.fragment.HomeFragment;
import com.lorranor.intelligence.view.fragment.MessageFragment;
import com.lorranor.intelligence.view.fragment.MyFragment;

import java.util.HashMap;
import java.util.List;

/**
 * @description: 主页Activity
 **/
@SuppressWarnings("ALL")
public class MainActivity extends BaseActivity implements View.OnClickListener, IView.GetView, HomeFragment.DataListener, MessageFragment.MessageListener {
    /* 静态变量 */
    public static Activity activity;
    /* 定义页面双击退出主要变量 */
    private long lastCurrent = 0;
    /**
     * num counts back presses in the current two-second window, and lastCurrent holds when that
     * window began.
     */
    private int num = 1;
    /* 全局变量 */
    private ActivityMainBinding binding;
    /* Fragment界面常量声明 */
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;
    private MyFragment myFragment;
    /* 对象声明 */
    private GetPresenter getPresenter;
    /* 静态变量 */
    private static String type;
    /* 全局变量 */
    private HashMap<String, String> hashMap = new HashMap<>();

    /**
     * The value is static, so it can be set while this activity is not in front. onResume acts on
     * it once and then clears it.
     */
    public static void setType(String type) {
        MainActivity.type = type;
    }

    /**
     * @param keyCode 键码
     * @param event   键盘实体
     * @return 是否默认退出
     * @description: 按键监听, 点击手机的退出键防止退出应用程序的
     **/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The first press, or any press more than 2000 ms after the window start, opens a new
        // window, shows the exit hint and resets num to 1. A press inside the window raises num to
        // 2 and finishes. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and
        // 2500 ms only show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (System.currentTimeMillis() - lastCurrent > 2000) {
                    lastCurrent = System.currentTimeMillis();
                    toast(R.string.app_exit);
                    num = 1;
                } else {
                    num++;
                }
                if (num >= 2) {
                    finish();
                }
            } catch (Exception e) {
            }
            // 默认项目不退出
            return false;
        }
        // super.onKeyUp is never called, so no key reaches the activity's default onKeyUp
        // handling.
        return false;
    }

    /**
     * @param savedInstanceState 保存的实例
     * @description: 重写创建界面函数
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //=============必须执行的方法===============
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //=============界面***************************
        activity = this;
        //===========Fragment 实例化*****************
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("message");
        myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
        //相当于是界面切换的容器,很重要
        if (homeFragment == null) {
            // All three fragments are added to the same container and overlap; changFragment then
            // leaves only one visible.
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, homeFragment, "home").commit();
        }
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, messageFragment, "message").commit();
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, myFragment, "my").commit();
        }
        //========初始化点击事件===============================
        initListener();
        //========页面默认为首页***************************************
        changFragment(homeFragment);
        //=========关于界面展示完成,下面开始做一些必要的业务*****************************
        getPresenter = new GetPresenter(this);
        // The check sends the fixed version from getVersionName and appCode with the current auth
        // token. The reply comes back in loadGetSuccess or loadGetFail, tagged with
        // UrlsTypeEntity.appCheck.
        hashMap.clear();
        hashMap.put("currentVersion", getVersionName());
        hashMap.put("appCode", appCode);
        getPresenter.startLoadLogin(UrlsEntity.appCheck, MyApplication.getAuthToken(), hashMap, UrlsTypeEntity.appCheck);
    }

    /**
     * @description: 初始化点击事件
     **/
    private void initListener() {
        binding.llHome.setOnClickListener(this);
        binding.llMessage.setOnClickListener(this);
        binding.llMy.setOnClickListener(this);
    }

    /**
     * @description: 生命周期函数
     **/
    @Override
    protected void onResume() {
        super.onResume();
        //===========状态栏字体颜色修改==============================
        ImmersionBar.with(this).statusBarDarkFont(true).transparentNavigationBar().fullScreen(false).init();
        LogUtils.d("HuaMu", "type:" + type);
        // A pending "message" request switches to that tab, and any other value is dropped. type
        // is cleared either way, so the switch happens only once.
        if (!TextUtils.isEmpty(type)) {
            if ("message".equals(type)) {
                changFragment(messageFragment);
            }
            type = null;
        }
    }

    /**
     * @description: 切换Fragment
     **/
    public void changFragment(Fragment fragment) {
        try {
            // Fragments are compared by reference, so only the three held instances match and any
            // other argument changes nothing. Each show or hide is its own committed transaction.
            // The chosen tab gets its true icon and theme_blue text, and the other two get false
            // icons and theme_black.
            if (homeFragment == fragment) {
                getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(myFragment).commit();
                binding.ivHome.setImageResource(R.mipmap.iv_home_true);
                binding.tvHome.setTextColor(getResources().getColor(R.color.theme_blue));
                binding.ivMessage.setImageResource(R.mipmap.iv_message_false);
                binding.tvMessage.setTextColor(getResources().getColor(R.color.theme_black));
                binding.ivMy.setImageResource(R.mipmap.iv_my_false);
                binding.tvMy.setTextColor(getResources().getColor(R.color.theme_black));
            } else if (messageFragment == fragment) {
                getSupportFragmentManager().beginTransaction().show(messageFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(myFragment).commit();
                binding.ivHome.setImageResource(R.mipmap.iv_home_false);
                binding.tvHome.setTextColor(getResources().getColor(R.color.theme_black));
                binding.ivMessage.setImageResource(R.mipmap.iv_message_true);
                binding.tvMessage.setTextColor(getResources().getColor(R.color.theme_blue));
                binding.ivMy.setImageResource(R.mipmap.iv_my_false);
                binding.tvMy.setTextColor(getResources().getColor(R.color.theme_black));
            } else if (myFragment == fragment) {
                getSupportFragmentManager().beginTransaction().show(myFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(messageFragment).commit();
                getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                binding.ivHome.setImageResource(R.mipmap.iv_home_false);
                binding.tvHome.setTextColor(getResources().getColor(R.color.theme_black));
                binding.ivMessage.setImageResource(R.mipmap.iv_message_false);
                binding.tvMessage.setTextColor(getResources().getColor(R.color.theme_black));
                binding.ivMy.setImageResource(R.mipmap.iv_my_true);
                binding.tvMy.setTextColor(getResources().getColor(R.color.theme_blue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param v View对象
     * @description: 点击事件
     **/
    @Override
    public void onClick(View v) {
        // Each bottom-bar item maps to its fragment, and any other id has no effect.
        switch (v.getId()) {
            case R.id.ll_home:
                changFragment(homeFragment);
                break;
            case R.id.ll_message:
                changFragment(messageFragment);
                break;
            case R.id.ll_my:
                changFragment(myFragment);
                break;
        }
    }

    @Override
    public void loadGetSuccess(String result, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get success :" + result);
        try {
            // Only replies tagged appCheck are parsed. A parse failure is swallowed and leaves
            // AppCheckUtils unchanged.
            if (UrlsTypeEntity.appCheck.equals(type)) {
                if (gson == null) {
                    gson = new Gson();
                }
                AppCheckEntity appCheckEntity = gson.fromJson(result, AppCheckEntity.class);
                AppCheckUtils.getAppCheckUtils().setAppCheckEntity(appCheckEntity);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadGetFail(String fail, String type) {
        LogUtils.d("HuaMu", "type:" + type + ",get fail :" + fail);
    }

    /**
     * @param devices 设备集合实体
     * @description: 请求到的设备集合的实体传递给消息界面的 展示 度
     **/
    @Override
    public void onDataListener(List<MesTypeEntity> devices) {
        // The device list from HomeFragment is forwarded to MessageFragment; nothing happens if
        // that fragment is not set.
        if (messageFragment != null) {
            messageFragment.setDevices(devices);
        }
    }

    /**
     * @description: 根据是否有未读消息显示或隐藏红点
     **/
    @Override
    public void onMessageListener(boolean unreadMessages, int read) {
        try {
            // The red dot follows only the unread flag, and any exception while changing its
            // visibility is ignored.
            if (unreadMessages) {
                binding.ivRed.setVisibility(View.VISIBLE);
            } else {
                binding.ivRed.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @return VersionName
     * @description: 获取当前的版本名称
     **/
    public static String getVersionName() {
        // The version is a fixed string, so the app check always reports 1.0.0.
        String version = "1.0.0";
        return version;
    }
}
