/*
 * Shared base for the app's activities. It holds request-code constants, an app code and a Gson
 * instance for subclasses to reuse, plus helpers that read the connected Wi-Fi name, the screen
 * size and orientation, show short toasts and change the window's opacity. Subclasses call these
 * helpers directly, and none of them keeps state between calls.
 */
package com.lorranor.intelligence.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorranor.intelligence.MyApplication;

/**
 * @description: 基类
 **/
public class BaseActivity extends AppCompatActivity {
    /** 日志tag */
    public final String TAG = "ACTIVITY_TAG";
    /** 权限声明常量 */
    public final int READ_PERMISSIONS = 257;
    /**
     * Permission codes count up from 257, so they are 258, 259 and 260, and each stays distinct
     * from the others.
     */
    public final int WRITER_PERMISSIONS = READ_PERMISSIONS + 1;
    public final int LOCATION_PERMISSIONS = READ_PERMISSIONS + 2;
    public final int PHOTO_PERMISSIONS = READ_PERMISSIONS + 3;
    /** 图片处理声明常量 */
    public final int IMAGE_REQUEST_CODE = 257 + 256;
    /**
     * IMAGE_REQUEST_CODE is 257 + 256 = 513 and this one is 514, which keeps the image codes clear
     * of the 257–260 permission range.
     */
    public final int TAKE_CAMERA = IMAGE_REQUEST_CODE + 1;
    /** 应用代码 */
    public String appCode = "QMZN";
    /**
     * Subclasses share this instance for JSON parsing, and MainActivity creates a new one if it
     * finds this null.
     */
    public Gson gson = new Gson();

    /**
     * @param savedInstanceState 保存的实例
     * @description: 重写创建界面函数
     **/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @return WiFi的名称
     * @description: 动态获取wifi的名称
     **/
    @SuppressLint("MissingPermission")
    public String getWIFISSID() {
        String WifiName = "";
        // The name comes from the active network's extra info only on API 27 exactly; every other
        // level reads WifiManager's connection info.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            ConnectivityManager connManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getActiveNetworkInfo();
            Log.d(TAG, "1:" + mWifi);
            // When there is no active network, or it is not connected, the result stays the empty
            // string.
            if (mWifi != null && mWifi.isConnected()) {
                if (mWifi.getExtraInfo() != null) {
                    WifiName = mWifi.getExtraInfo().replace("\"", "");
                } else {
                    WifiName = "";
                }
            }
        } else {
            WifiManager wm = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifi = wm.getConnectionInfo();
            Log.d(TAG, "2:" + mWifi.toString());

            // From API 19 up, the SSID comes wrapped in double quotes when it is valid UTF-8, so
            // the quotes are stripped: "\"Office\"" becomes Office. Below 19 the raw value is
            // returned.
            if (Build.VERSION.SDK_INT < 19) {
                WifiName = mWifi.getSSID();
            } else {
                WifiName = mWifi.getSSID().replace("\"", "");
            }
        }
        return WifiName;
    }

    /**
     * @return SCREEN_WIDTH
     * @description: 动态获取屏幕的宽
     **/
    public int getScreenWidth() {
        // This is the pixel width of the default display in its current orientation, so rotating
        // the device changes the value.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 宽
        return outMetrics.widthPixels;
    }

    /**
     * @return SCREEN_HEIGHT
     * @description: 动态获取屏幕的高
     **/
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // 高
        return outMetrics.heightPixels;
    }

    /**
     * @return 是否是纵向
     * @description: 是否是纵向
     **/
    public boolean isLongitudinal() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @param msg 字符串消息
     * @description: 显示提示消息Toast
     **/
    public void toast(String msg) {
        try {
            // A null or empty message shows nothing, and the toast uses MyApplication's context
            // rather than this activity. A NullPointerException is swallowed.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param msgId msg 字符串id
     * @description: 显示提示消息Toast
     **/
    public void toast(int msgId) {
        try {
            // The id is resolved through this activity's resources, and a NullPointerException is
            // ignored as in the String overload.
            String msg = getString(msgId);
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * @param alpha float值 参数可以设置多少
     * @description: 添加遮盖
     **/
    public void setAlpha(float alpha) {
        // 0.0-1.0
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha runs from 0.0 (fully transparent) to 1.0 (opaque). The attributes must be written
        // back with setAttributes for the change to take effect, and FLAG_DIM_BEHIND also dims
        // what lies behind the window.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
