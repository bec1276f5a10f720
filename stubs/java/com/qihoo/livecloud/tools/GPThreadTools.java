// Stand-in for the QHVC live-cloud thread helper (com.qihoo.livecloud.tools.GPThreadTools), not served
// by any registry.
package com.qihoo.livecloud.tools;

import android.os.Handler;
import android.os.Looper;

public class GPThreadTools {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
