/*
 * Wraps a local file-and-console logger behind static methods and holds the switches that decide
 * what gets printed and written. init pushes the debug flag to the BLE scan manager and the cloud
 * logger on every call, but configures the underlying logger only once. Both output strategies
 * read the static DEBUG and fileWriteEnabled fields on each message, so setDebug and
 * writeLogEnable take effect immediately without re-initialising.
 */
package com.q360.common.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.ble.scan.BleScanManager;
import com.qihoo.local.logger.Config;
import com.qihoo.local.logger.ILogStrategy;
import com.qihoo.local.logger.QILocalLogger;
import com.qihoo.local.utils.DeviceUtils;

import java.io.File;

public class LogPrinter {
    public static final String TAG = "FastConnect";
    private static boolean DEBUG = false;
    private static boolean LOG_ENABLED = true;
    private static volatile boolean initialized = false;
    private static boolean fileWriteEnabled = true;

    private static String logDir;

    /**
     * Returns null until the logger has been initialised.
     */
    public static final String getLogDir() {
        return logDir;
    }

    public static void init(Context context, boolean isDebug, String cacheDir) {
        setDebug(isDebug);
        BleScanManager.getInstance().setDebug(isDebug);
        com.qihoo.cloud.logger.LogPrinter.setDebug(isDebug);
        // This flag keeps later init calls from reconfiguring the logger, so those calls only
        // update the debug switches above.
        if (!initialized) {
            initialized = true;
            initLogger(context, cacheDir);
        }
    }

    private static void initLogger(Context context, String cacheDir) {
        // A null or empty cacheDir falls back to a fast_connect folder under the device root file
        // directory. Logs always go to an fc_sdk_log subfolder of whichever directory is chosen.
        if (TextUtils.isEmpty(cacheDir)) {
            String rootDir = DeviceUtils.getRootFileDir(context);
            cacheDir = new File(rootDir, "fast_connect").getAbsolutePath();
        }

        logDir = new File(cacheDir, "fc_sdk_log").getAbsolutePath();

        // The chunk size is 2 * 1024 * 1024 = 2,097,152 bytes. No method count or thread info is
        // added to entries.
        Config config = Config.newBuilder()
                .methodCount(0)
                .showThreadInfo(false)
                .setDiskPath(logDir)
                .setChunkSize(2 * 1024 * 1024)
                .tag(TAG)
                .setPrintStrategy(new ILogStrategy() {
                    @Override
                    public boolean isLoggable(int priority, String tag) {
                        return DEBUG;
                    }
                })
                .setFileWriterStrategy(new ILogStrategy() {
                    @Override
                    public boolean isLoggable(int priority, String tag) {
                        // Android priorities are VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6.
                        // Outside debug mode, only info, warning and error messages reach the
                        // file, and with file writing disabled nothing does.
                        return fileWriteEnabled
                                && (DEBUG || priority > Log.DEBUG);
                    }
                })
                .build();
        QILocalLogger.getInstance().init(config);
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    @Deprecated
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void writeLogEnable(boolean enable) {
        fileWriteEnabled = enable;
    }

    /**
     * Each method forwards only while LOG_ENABLED is set. The logger's strategies then decide
     * console and file output.
     */
    public static void v(String tag, String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.e(tag, msg);
        }
    }

    public static void d(String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.d(msg);
        }
    }

    public static void e(String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.e(msg);
        }
    }


    public static void i(String msg) {
        if (LOG_ENABLED) {
            QILocalLogger.i(msg);
        }
    }

}
