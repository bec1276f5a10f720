// Stand-in for the QHVC live-cloud logger (com.qihoo.livecloud.tools.Logger), not served by any
// registry: forwards to android.util.Log.
package com.qihoo.livecloud.tools;

import android.util.Log;

public class Logger {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
