/*
 * Static helpers for the setup flow: a subdirectory of the app files directory, the Wi-Fi gateway
 * address or a guessed address on the phone's subnet, display names built from a scanned device,
 * and a per-product activated flag kept in preferences. handleBindSuccess writes the flag that
 * isProductActivated reads, both under the key "activated_" plus the product key.
 */
package com.q360.fastconnect.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.fastconnect.api.logic.connect.ConnectHelper;
import com.q360.voice.base.common.PreferenceUtils;
import com.qihoo.local.utils.ActivityUtils;

import java.io.File;

/**
 * 配网用到的杂项：目录、网关地址、设备显示名、激活记录
 */
public class LogDirUtils {
    private LogDirUtils() {
    }

    public static void fixOrientation(Activity activity) {
        ActivityUtils.fixOrientation(activity);
    }

    /**
     * 应用文件目录下的子目录（不存在时创建）
     */
    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 当前 Wi-Fi 网关（设备热点）的地址；取不到时按手机地址把最后一段换成 lastSegment
     */
    public static String getDynamicIp(Context context, String lastSegment) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            DhcpInfo dhcp = wm.getDhcpInfo();
            // A zero gateway is treated as absent, and the phone's own address is used instead
            // with its last part replaced.
            if (dhcp != null && dhcp.gateway != 0) {
                return intToIp(dhcp.gateway);
            }
            if (wm.getConnectionInfo() != null) {
                return getDynamicIp(context, intToIp(wm.getConnectionInfo().getIpAddress()), lastSegment);
            }
        }
        // With no WifiManager or connection info, the fixed 192.168.0 prefix is used.
        return getDynamicIp(context, "192.168.0.0", lastSegment);
    }

    public static String getDynamicIp(Context context, String phoneIp, String lastSegment) {
        // A phoneIp with no dot also falls back to the 192.168.0 prefix.
        if (TextUtils.isEmpty(phoneIp) || phoneIp.lastIndexOf('.') < 0) {
            return "192.168.0." + lastSegment;
        }
        // Keeps everything up to and including the last dot and appends lastSegment exactly as
        // given.
        return phoneIp.substring(0, phoneIp.lastIndexOf('.') + 1) + lastSegment;
    }

    /**
     * 小端整数（WifiManager 的写法）转点分地址
     */
    public static String intToIp(int ip) {
        // Lowest byte first, each masked so sign bits drop: the int 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static boolean isProductActivated(String pk) {
        Context context = com.q360.voice.base.AppContextHolder.getApplication();
        // The null checks short-circuit first, so a missing context or pk gives false before the
        // preference is read and cast to Boolean.
        return context != null && pk != null && (Boolean) PreferenceUtils.get(context, "activated_" + pk, false);
    }

    /**
     * 绑定成功：记下产品已激活，关闭配网页面
     */
    public static void handleBindSuccess(Activity activity) {
        if (activity == null) {
            return;
        }
        // The product key comes from the launching intent's "extra_prepare_bind_pk" extra; without
        // it nothing is recorded, but the screen still finishes with RESULT_OK.
        String pk = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("extra_prepare_bind_pk");
        if (pk != null) {
            PreferenceUtils.put(activity, "activated_" + pk, true);
        }
        Intent intent = activity.getIntent();
        // The launching intent itself is sent back as the result data.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 设备显示名：产品名，withTail 时加上广播名最后一段（序列号尾段），如 "摄像机-0001"
     */
    public static String getDisplayName(ScanDeviceInfo device, boolean withTail) {
        if (device == null) {
            return "";
        }
        // Falls back to the advertised scan name when there is no configuration or it has no
        // product name.
        String name = device.getDeviceInfo() != null ? device.getDeviceInfo().getProduct_name() : null;
        if (TextUtils.isEmpty(name)) {
            name = device.getProductScanName();
        }
        if (withTail) {
            String[] segments = ConnectHelper.splitScanDeviceName(device.getProductScanName());
            if (segments != null) {
                // Example: product name "Camera" and a scan name whose last segment is "0001" give
                // "Camera-0001".
                name = name + "-" + segments[segments.length - 1];
            }
        }
        return name == null ? "" : name;
    }

    /**
     * Gives the same result as getDisplayName; both this and formatDevice only delegate.
     */
    public static String getDeviceDisplayName(ScanDeviceInfo device, boolean withTail) {
        return getDisplayName(device, withTail);
    }

    public static String formatDevice(ScanDeviceInfo device, boolean withTail) {
        return getDisplayName(device, withTail);
    }
}
