/*
 * Singleton that detects whether the device shows an on-screen navigation bar and hides or
 * restores it on an activity's window. hideBottom checks hasNavBar first, which reads a framework
 * resource and then a system property fetched by reflection; showBottom restores without checking.
 * Hiding sets sticky immersive plus fullscreen, and showing clears exactly those flags, so the two
 * calls pair up.
 */
package com.lorranor.intelligence.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class BottomUIUtils {
    private static BottomUIUtils bottomUIUtils;
    public static BottomUIUtils getBottomUIUtils(){
        synchronized (String.class) {
            if (bottomUIUtils == null) {
                synchronized (String.class) {
                    bottomUIUtils = new BottomUIUtils();
                }
            }
        }
        return bottomUIUtils;
    }

    public void hideBottom(Activity activity) {
        // Devices without an on-screen bar are left untouched.
        if (hasNavBar(activity)) {
            hideBottomUIMenu(activity);
        }
    }

    public void showBottom(Activity activity) {
        // The window fullscreen flag and the decor view hide-navigation and immersive flags are
        // cleared here.
        showBottomUIMenu(activity);
    }

    private void showBottomUIMenu(Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.setSystemUiVisibility(v.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 此办法用来躲避导航栏做了补充.
     */
    private void hideBottomUIMenu(Activity activity) {
        View v = activity.getWindow().getDecorView();
        // hide the navigation bar in sticky immersive mode
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        //获取设备的辨认标识
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {//id 不为0表明该设备存在这样的资源标识
            boolean hasNav = res.getBoolean(id);
            String sNavBarOverride = getNavBarOverride();//提供虚拟的方法判定是否强制显示虚拟按键
            // The property reports hardware keys: "1" means keys exist so there is no on-screen
            // bar, "0" forces the bar, and null or any other value keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            // Without the resource, a device lacking a permanent menu key is assumed to need an
            // on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Returns null before KitKat or when the reflective lookup or call throws, since every
     * Throwable is swallowed.
     */
    private String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                Method getMethod = systemProperties.getDeclaredMethod("get", String.class);//利用反射调用SystemProperties.get方法判定用户种使用的机体是否强制显示虚拟按键
                getMethod.setAccessible(true);
                sNavBarOverride = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }
}
