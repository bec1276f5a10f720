package com.lorranor.intelligence.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * @description: 定位服务是否打开 (Wi-Fi scanning and the hotspot connection need it)
 **/
public class GpsUtil {

    /**
     * True when GPS or network location is enabled.
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
