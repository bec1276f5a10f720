/*
 * Holds shared integer constants for page states and Wi-Fi kinds, and turns numeric bind error
 * codes into localized messages. ErrorMessages fills a static SparseArray from string resources on
 * its first call with a non-null Context. Later calls only read from that array, so the strings
 * come from the Context of that first call.
 */
package com.q360.common.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.q360.fastconnect.R;

public class FCConst {
    /**
     * View states are numbered 0 to 11, and each value is distinct.
     */
    public static class PageState {
        public static final int VIEW_STATE_NONE = 0;
        public static final int VIEW_STATE_SCAN_ING = 1;
        public static final int VIEW_STATE_CONNECT_ING = 2;

        public static final int VIEW_STATE_CONNECT_SUCCESS = 3;
        public static final int VIEW_STATE_CONNECT_FAIL = 4;
        public static final int VIEW_STATE_BIND_ING = 5;
        public static final int VIEW_STATE_BIND_SUCCESS = 6;
        public static final int VIEW_STATE_BIND_FAIL = 7;
        public static final int VIEW_STATE_SCAN_BLE_DEVICE_RESULT = 8;
        public static final int VIEW_STATE_SCAN_BLE_EMPTY = 9;
        public static final int VIEW_STATE_RECEIVE_SOUND_SUCCESS = 10;
        public static final int VIEW_STATE_RECEIVE_SOUND_FAIL = 11;
    }

    public static final int WIFI = 1;
    public static final int ACTIVE_WIFI = 0;

    public static class ErrorMessages {
        private static SparseArray<String> messageCache;

        /**
         * Returns an empty string for a null context. Otherwise it returns the cached message for
         * the code, or fc_service_error when the code has no entry or maps to an empty string. For
         * example, 2006 gives the AP_BIND_TIME_OUT text, while 42 has no entry and gives
         * fc_service_error.
         */
        public static String getErrorMessage(Context context, int errorCode) {
            if (context == null) {
                return "";
            }
            // The cache is built once. Its strings are read through the Context passed to that
            // call and are kept for all later calls.
            if (messageCache == null) {
                messageCache = new SparseArray<>();
                messageCache.put(1003, context.getString(R.string.BIND_CONNECT_ERROR_CODE));
                messageCache.put(1001, context.getString(R.string.BIND_WIFI_OTHER_ERROR_CODE));
                messageCache.put(1004, context.getString(R.string.BIND_WRITE_ERROR_CODE));
                messageCache.put(1002, context.getString(R.string.BIND_WIFI_PASSWORD_ERROR_CODE));
                messageCache.put(10001, context.getString(R.string.BIND_FETCH_CODE_ERROR_CODE));
                messageCache.put(1005, context.getString(R.string.BIND_NOTIFY_ERROR_CODE));
                messageCache.put(1006, context.getString(R.string.BIND_CONNECT_TIMEOUT_ERROR_CODE));
                messageCache.put(1007, context.getString(R.string.BIND_WRITE_TIMEOUT_ERROR_CODE));
                messageCache.put(1008, context.getString(R.string.BIND_BLE_DISCONNECT));
                // Several codes share one message: 1009, 101002, 2004 and 2006 all resolve to
                // AP_BIND_TIME_OUT.
                messageCache.put(1009, context.getString(R.string.AP_BIND_TIME_OUT));
                messageCache.put(101002, context.getString(R.string.AP_BIND_TIME_OUT));

                messageCache.put(2001, context.getString(R.string.AP_GET_VERSION_TIMEOUT));
                messageCache.put(2002, context.getString(R.string.AP_GET_SEND_PUBKEY_TIMEOUT));
                messageCache.put(2003, context.getString(R.string.AP_GET_SEND_ACTIVE_TIMEOUT));
                messageCache.put(2004, context.getString(R.string.AP_BIND_TIME_OUT));
                messageCache.put(2006, context.getString(R.string.AP_BIND_TIME_OUT));

                messageCache.put(2005, context.getString(R.string.AP_CHANGE_HOTSPOT_UNAVAILABLE));

                // Negative codes are valid SparseArray keys and are looked up like any other code.
                messageCache.put(-16, context.getString(R.string.NOT_FIND_DEVICE_ERROR_CODE));
                messageCache.put(-17, context.getString(R.string.NOT_FIND_DEVICE_MATCH_MODE));
                messageCache.put(10000, context.getString(R.string.SERVER_TIMESTAMP_ERROR));
            }
            String message = messageCache.get(errorCode);
            if (TextUtils.isEmpty(message)) {
                message = context.getString(R.string.fc_service_error);
            }
            return message;
        }
    }
}
