/*
 * Tells whether the current Wi-Fi connection uses the 5 GHz band. It finds the connection's
 * frequency in MHz and checks it against a fixed range.
 */
package com.lorranor.intelligence.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.List;

public class WifiUtils {

    /**
     * 是否是5Gwifi
     */
    public static boolean isWifi5G(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();


        int freq = 0;
        if (Build.VERSION.SDK_INT > 21) {  //api22 及以上
            freq = wifiInfo.getFrequency();
        } else {
            String currentSSID = wifiInfo.getSSID();
            // The SSID comes wrapped in quotes, so a length of 2 or less means nothing is inside
            // them. "\"Home\"" becomes Home.
            if (currentSSID == null || currentSSID.length() <= 2)
                return false;
            currentSSID = currentSSID.substring(1, currentSSID.length() - 1); // 去掉引号

            List<ScanResult> scanResults = wifiManager.getScanResults(); // 需要定位权限
            // The first scan result with the same SSID decides the frequency. If none matches,
            // freq stays 0 and the method returns false.
            for (ScanResult result : scanResults) {
                if (result.SSID.equals(currentSSID)) {
                    freq = result.frequency;
                    break;
                }
            }
        }

        // Both bounds are exclusive: 5180 gives true, while 2412 or 0 give false.
        if (freq > 4900 && freq < 5900) {
            return true;
        }
        return false;
    }

}
