/*
 * Singleton that reads the current Wi-Fi connection and joins a given hotspot. Below Android 10 it
 * adds a saved configuration and enables it. From Android 10 it files a ConnectivityManager
 * network request. At most one request is held at a time through the shared networkCallback field:
 * each new request first releases the previous one. releaseNetwork drops the held request, and the
 * system then falls back to its earlier network.
 */
package com.q360.common.module.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import com.q360.voice.base.AppContextHolder;

/**
 * Wi-Fi 操作：当前连接、连上指定热点（Android 10 起用网络请求）
 */
public class WifiHelper {
    private static final WifiHelper INSTANCE = new WifiHelper();
    /**
     * The callback behind the currently held request, or null when none is held; request sets it
     * and releaseNetwork clears it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public static WifiHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Both system services are looked up on each call from the application held by
     * AppContextHolder, so that holder must be initialised first.
     */
    private WifiManager wifiManager() {
        return (WifiManager) AppContextHolder.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public WifiInfo getConnectionInfo() {
        WifiManager wm = wifiManager();
        return wm == null ? null : wm.getConnectionInfo();
    }

    /**
     * Returns exactly what getConnectionInfo returns.
     */
    public WifiInfo getConnectionInfo2() {
        return getConnectionInfo();
    }

    /**
     * 当前连接的 SSID（去掉引号），未连接时为 ""
     */
    public String getCurrentSsid() {
        WifiInfo info = getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        // SSIDs come wrapped in double quotes when they are valid UTF-8, e.g. "\"Home\"" becomes
        // Home; the length check keeps a lone quote character from being sliced.
        if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() >= 2) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // The platform reports this placeholder when the SSID cannot be read, so it is mapped to
        // the same empty result as being unconnected.
        return "<unknown ssid>".equals(ssid) ? "" : ssid;
    }

    /**
     * Android 10 以前：加入并连接指定热点（pwd 为空时是开放热点）
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public boolean connectAp(String ssid, String pwd) {
        WifiManager wm = wifiManager();
        if (wm == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and passphrase as quoted strings; an empty password
        // selects no key management, i.e. an open network.
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(pwd)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int id = wm.addNetwork(config);
        // addNetwork returns -1 on failure, so enableNetwork is only attempted with a real id;
        // true in enableNetwork also disconnects from other networks.
        return id != -1 && wm.enableNetwork(id, true);
    }

    /**
     * Android 10 起：请求连到指定热点的网络，结果交给回调
     */
    public void requestNetwork(String ssid, String pwd, final ConnectCallback callback) {
        ConnectivityManager cm = connectivityManager();
        // Below Android 10 the callback is told at once that nothing is available, without any
        // request.
        if (cm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            callback.onUnavailable();
            return;
        }
        WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (!TextUtils.isEmpty(pwd)) {
            spec.setWpa2Passphrase(pwd);
        }
        // Removing the internet capability lets a device hotspot with no internet access still
        // satisfy the request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(spec.build())
                .build();
        request(cm, request, callback);
    }

    /**
     * 请求当前的 Wi-Fi 网络（已连在设备热点上时用来绑定 socket）
     */
    public void requestCurrentWifi(final ConnectCallback callback) {
        ConnectivityManager cm = connectivityManager();
        if (cm == null) {
            callback.onUnavailable();
            return;
        }
        // Without a specifier this matches any Wi-Fi network, normally the one the phone is
        // already joined to.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        request(cm, request, callback);
    }

    private void request(ConnectivityManager cm, NetworkRequest request, final ConnectCallback callback) {
        // Drops any earlier request so only the newest callback stays registered.
        releaseNetwork();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                callback.onAvailable(network);
            }

            @Override
            public void onUnavailable() {
                callback.onUnavailable();
            }
        };
        // Results arrive through the wrapper, which just forwards onAvailable and onUnavailable to
        // the caller's callback.
        cm.requestNetwork(request, networkCallback);
    }

    /**
     * 放弃网络请求（断开设备热点，系统回到原来的网络）
     */
    public void releaseNetwork() {
        ConnectivityManager cm = connectivityManager();
        if (cm != null && networkCallback != null) {
            // Unregistering a callback that is not registered throws IllegalArgumentException,
            // which is ignored here so repeated releases do nothing.
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
            }
        }
        networkCallback = null;
    }
}
