/*
 * Interprets a device configuration's connect method and its extra.wifi_config.method list of
 * integer codes as SupportMode values. getSupportModes converts the whole list in order, getModeAt
 * converts one entry, and getPrimaryMode takes entry 0; indexOfMode and isPrimaryMode build on
 * these. The connect-method helpers compare a string with a ConnectMode description and give false
 * for null.
 */
package com.q360.fastconnect.api.model;

import android.text.TextUtils;

import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.ConnectMode;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.DeviceConfInfo2;

public class SupportModeUtils {

    /**
     * Returns the position of mode in getSupportModes, -1 when it is absent or the list is
     * missing, and 0 when mode or confInfo is null, so 0 alone does not prove a match; for modes
     * [AP, BLE], asking for BLE gives 1.
     */
    public static int indexOfMode(DeviceConfInfo2 confInfo, SupportMode mode) {
        if (mode == null || confInfo == null) {
            return 0;
        }
        SupportMode[] supportModes = getSupportModes(confInfo);
        int result = -1;
        if (supportModes != null) {
            for (int i = 0; i < supportModes.length; i++) {
                if (supportModes[i] == mode) {
                    result = i;
                    break;
                }
            }
        }
        if (result == -1) {
            LogPrinter.e("查找配置文件的数据 未找到对应的配网模式 mode：" + mode + " confInfo:" + confInfo.toString());
        }
        return result;
    }

    /**
     * Exact string match against the Ble description; the other two helpers below work the same
     * way for WiFi and MobileNetwork.
     */
    public static boolean isBleMode(String connect_method) {
        return connect_method != null ? TextUtils.equals(connect_method, ConnectMode.Ble.getDesc()) : false;
    }

    public static boolean isWiFiMode(String connect_method) {
        return connect_method != null ? TextUtils.equals(connect_method, ConnectMode.WiFi.getDesc()) : false;
    }

    public static boolean isMobileNetworkMode(String connect_method) {
        return connect_method != null ? TextUtils.equals(connect_method, ConnectMode.MobileNetwork.getDesc()) : false;
    }

    /**
     * True only when the list holds at least two modes and mode equals the primary one; a
     * single-mode list gives false even for its only mode, and a Ble connect method makes the
     * primary mode BLE whatever the list says.
     */
    public static boolean isPrimaryMode(DeviceConfInfo2 confInfo, SupportMode mode) {
        SupportMode[] supportModes = getSupportModes(confInfo);
        boolean result = false;
        if (supportModes != null && supportModes.length > 1) {
            SupportMode primaryMode = getPrimaryMode(confInfo);
            result = primaryMode == mode;
        }
        return result;
    }

    public static SupportMode getPrimaryMode(DeviceConfInfo2 confInfo) {
        return getModeAt(confInfo, 0);
    }

    /**
     * A Ble connect method returns BLE for every index; otherwise an index at or past the list
     * size, a missing list, or a code matching no SupportMode gives null.
     */
    public static SupportMode getModeAt(DeviceConfInfo2 confInfo, int index) {
        // 蓝牙模式
        if (confInfo != null && isBleMode(confInfo.getConnect_method())) {
            return SupportMode.BLE;
        }
        // Each link of the getExtra, getWifi_config, getMethod chain is checked before the list is
        // read.
        if (confInfo != null
                && confInfo.getExtra() != null
                && confInfo.getExtra().getWifi_config() != null
                && confInfo.getExtra().getWifi_config().getMethod() != null
                && index < confInfo.getExtra().getWifi_config().getMethod().size()) {
            int mode = confInfo.getExtra().getWifi_config().getMethod().get(index);
            if (mode == SupportMode.BLE.getMode()) {
                return SupportMode.BLE;
            } else if (mode == SupportMode.AP.getMode()) {
                return SupportMode.AP;
            } else if (mode == SupportMode.QR_CODE_RECEIVE.getMode()) {
                return SupportMode.QR_CODE_RECEIVE;
            } else if (mode == SupportMode.SOUND_RECEIVE.getMode()) {
                return SupportMode.SOUND_RECEIVE;
            } else if (mode == SupportMode.BLE_AP.getMode()) {
                return SupportMode.BLE_AP;
            }
        }
        return null;
    }

    public static SupportMode[] getSupportModes(DeviceConfInfo2 confInfo) {
        if (confInfo != null
                && confInfo.getExtra() != null
                && confInfo.getExtra().getWifi_config() != null
                && confInfo.getExtra().getWifi_config().getMethod() != null) {
            int size = confInfo.getExtra().getWifi_config().getMethod().size();
            // The array is as long as the code list and keeps its order; a code matching no
            // SupportMode leaves a null slot, so callers can meet null entries.
            SupportMode[] wrapModes = new SupportMode[size];
            for (int i = 0; i < size; i++) {
                int mode = confInfo.getExtra().getWifi_config().getMethod().get(i);
                if (mode == SupportMode.BLE.getMode()) {
                    wrapModes[i] = SupportMode.BLE;
                } else if (mode == SupportMode.AP.getMode()) {
                    wrapModes[i] = SupportMode.AP;
                } else if (mode == SupportMode.BLE_AP.getMode()) {
                    wrapModes[i] = SupportMode.BLE_AP;
                } else if (mode == SupportMode.QR_CODE_RECEIVE.getMode()) {
                    wrapModes[i] = SupportMode.QR_CODE_RECEIVE;
                } else if (mode == SupportMode.SOUND_RECEIVE.getMode()) {
                    wrapModes[i] = SupportMode.SOUND_RECEIVE;
                }
            }
            return wrapModes;
        }
        // Null when the configuration or any link to the method list is missing; an empty list
        // gives an empty array, which indexOfMode reports as not found.
        return null;
    }

}
