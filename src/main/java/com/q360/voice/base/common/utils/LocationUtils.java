/*
 * Checks whether location is switched on by asking LocationManager about its providers.
 */
package com.q360.voice.base.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    private LocationUtils() {
    }

    /**
     * 定位服务（GPS 或网络定位）是否打开；扫描 Wi-Fi/蓝牙需要
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being enabled counts as on; a missing
        // LocationManager counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
