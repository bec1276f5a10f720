// Stand-in for com.qihoo.local.logger (the vendor's local file logger, not served by any registry):
// prints to logcat and appends to numbered files of at most chunkSize bytes under the disk path,
// each as the Config's strategies allow.
package com.qihoo.local.logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QILocalLogger {
    private static final QILocalLogger INSTANCE = new QILocalLogger();
    private Config config;

    private QILocalLogger() {
    }

    public static QILocalLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Config config) {
        this.config = config;
    }

    private synchronized void log(int priority, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        Config c = config;
        if (tag == null) {
            tag = c != null ? c.tag : "QILocalLogger";
        }
        if (c == null || c.printStrategy == null || c.printStrategy.isLoggable(priority, tag)) {
            Log.println(priority, tag, msg);
        }
        if (c != null && c.diskPath != null && (c.fileWriterStrategy == null || c.fileWriterStrategy.isLoggable(priority, tag))) {
            write(c, priority, tag, msg);
        }
    }

    private void write(Config c, int priority, String tag, String msg) {
        File dir = new File(c.diskPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        int index = 0;
        File file;
        while ((file = new File(dir, "log_" + index + ".txt")).exists() && file.length() >= c.chunkSize) {
            index++;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + priority + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    public static void v(String tag, String msg) {
        INSTANCE.log(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        INSTANCE.log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        INSTANCE.log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        INSTANCE.log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        INSTANCE.log(Log.ERROR, tag, msg);
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void i(String msg) {
        i(null, msg);
    }
}
