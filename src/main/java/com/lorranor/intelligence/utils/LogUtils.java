/*
 * Routes log messages to logcat and to an append-only text file. The file side depends on two
 * switches: LOGABLE (file logging wanted) and LOGABLE_INIT (a path has been set by init,
 * initFileLog or setFileLogPath). Each level method calls writeToFile first. When both switches
 * are on, that call writes the file and logcat itself and the level method returns its result;
 * otherwise the level method prints to logcat only while DEBUG is on. While file logging is on but
 * no path is ready, messages wait in logCache and are written on the next call after a path is
 * set. File writes made from the main thread are moved to an AsyncTask, and intentToString
 * separately renders an Intent as text for logging.
 */
package com.lorranor.intelligence.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lorranor.intelligence.MyApplication;
import com.qihoo.qiotlink.utils.AppContext;
import com.qihoo.qiotlink.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LogUtils {

    public static final String TAG = "HuaMu";
    /**
     * Default file is push_log.txt under getLogPath(), computed when the class loads; initFileLog
     * and setFileLogPath replace it with a per-package name of the form push_log_<package>.txt.
     */
    public static File LogPath = new File(getLogPath() + "/push_log.txt");
    /**
     * Switch for file output, off until setFileLog(true); while off, writeToFile still writes its
     * memory lines to the file, and flushLogCache drops cached entries without writing them.
     */
    private static boolean LOGABLE = false;
    /**
     * Logcat switch for the non-file path; starts true, and init replaces it with whether the app
     * is built debuggable.
     */
    private static boolean DEBUG = true;
    /**
     * True once a log file path is in place; writeToFile uses it to choose between writing a
     * message now and caching it.
     */
    private static boolean LOGABLE_INIT = false;
    /**
     * Messages logged before LOGABLE_INIT, keyed by the built message with the tag as value, so
     * two identical built messages share one entry.
     */
    private static ConcurrentHashMap<String, String> logCache = new ConcurrentHashMap();

    /**
     * @return 是否开启调试模式（Logcat日志是否开启输出）
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 是否开启文件日志
     * @param enable
     */
    public static void setFileLog(boolean enable) {
        Log.i("LogUtil", "setFileLog:" + enable);
        LOGABLE = enable;
    }

    /**
     * 获取日志文件保存目录
     * @return
     */
    public static String getLogPath(){
        return Environment.getExternalStorageDirectory()+"/HMLog";
    }

    /**
     * 是否开启Logcat日志输出
     * @param enable
     */
    public static void setLogcatLog(boolean enable) {
        Log.i("LogUtil", "setLogcatLog:" + enable);
        DEBUG = enable;
    }

    /**
     * log初始化
     * @param context
     */
    public static void init(Context context) {
        try {
            ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // DEBUG follows the FLAG_DEBUGGABLE bit of this package's ApplicationInfo, so
            // level-method logcat output is on for debuggable builds and off otherwise until
            // setLogcatLog changes it.
            if ((context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                DEBUG = true;
            } else {
                DEBUG = false;
            }
            Log.i("LogUtil", "LogPath:" + LogPath.getPath());
            // Deletes the file once it passes 100*1024*1024 = 104,857,600 bytes, so the next write
            // starts a fresh file; size is checked only here, not on each write.
            if (FileUtils.getFileLen(LogPath.getAbsolutePath()) > 100*1024*1024) {
                FileUtils.deleteFile(LogPath.getAbsolutePath());
            }

            // Reached only if the package lookup succeeded; a NameNotFoundException leaves both
            // LOGABLE_INIT and DEBUG as they were.
            LOGABLE_INIT = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * 初始化文件日志
     * @param context
     */
    public static void initFileLog(Context context) {
        try {
            // Does not create the directory; writeFileSync makes it on the first write.
            LogPath = new File(getLogPath(), "push_log_" + context.getPackageName() + ".txt");
            long len = FileUtils.getFileLen(LogPath.getAbsolutePath());
            // Limit here is 10*1024*1024 = 10,485,760 bytes, a tenth of the one used in init.
            if (len > 1024 * 1024 * 10) {
                FileUtils.deleteFile(LogPath.getAbsolutePath());
            }
            LOGABLE_INIT = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文件日志路径
     * @param file
     */
    public static void setFileLogPath(File file) {
        // Cleared first so that, if the directory is null or cannot be created, later messages go
        // to logCache instead of to the previous path.
        LOGABLE_INIT = false;
        if (file != null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            // Checked again because mkdirs can fail; only an existing directory is accepted.
            if (file.exists()) {
                LogPath = new File(file, "push_log_" + AppContext.getContext().getPackageName() + ".txt");
                LOGABLE_INIT = true;
            }
        }
    }

    /**
     * log 等级v
     * @param tag
     * @param msg
     * @return
     */
    public static int v(String tag, String msg) {
        try {
            // Same pattern in every level method: if writeToFile already logged (hasLogout), its
            // Log.v result is returned; otherwise the message it built is reused, or built here
            // when empty, and logcat gets it only while DEBUG is on, else 0 is returned.
            LogData data = writeToFile(tag, msg, 2, (Throwable)null);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.v(tag, msg + "") : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int v(String tag, String msg, Throwable tr) {
        try {
            LogData data = writeToFile(tag, msg, 2, tr);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.v(tag, msg + "", tr) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int d(String tag, String msg) {
        try {
            LogData data = writeToFile(tag, msg, 3, (Throwable)null);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.d(tag, msg + "") : 0;
            }
        } catch (Exception e) {
            // In this one method the catch reports the exception to logcat under the caller's tag
            // instead of printing the stack trace.
            Log.d(tag, "var4:" + e);
            return 0;
        }
    }

    public static int d(String tag, String msg, Throwable tr) {
        try {
            LogData data = writeToFile(tag, msg, 3, tr);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.d(tag, msg + "", tr) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int i(String tag, String msg) {
        try {
            LogData data = writeToFile(tag, msg, 4, (Throwable)null);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.i(tag, msg + "") : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int i(String tag, String msg, Throwable tr) {
        try {
            LogData data = writeToFile(tag, msg, 4, tr);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.i(tag, msg + "", tr) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int w(String tag, String msg) {
        try {
            LogData data = writeToFile(tag, msg, 5, (Throwable)null);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.w(tag, msg + "") : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int w(String tag, String msg, Throwable tr) {
        try {
            LogData data = writeToFile(tag, msg, 5, tr);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.w(tag, msg + "", tr) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int e(String tag, String msg) {
        try {
            LogData data = writeToFile(tag, msg, 6, (Throwable)null);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.e(tag, msg + "") : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int e(String tag, String msg, Throwable tr) {
        try {
            LogData data = writeToFile(tag, msg, 6, tr);
            if (data.hasLogout) {
                return data.logResult;
            } else {
                msg = TextUtils.isEmpty(data.msg) ? buildMessage(msg) : data.msg;
                return DEBUG ? Log.e(tag, msg + "", tr) : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns a LogData telling the calling level method whether the message has already been
     * written to file and logcat.
     */
    private static LogUtils.LogData writeToFile(String tag, String msg, int level, Throwable tr) {
        // Before anything else, four memory lines are written under tag + "memory": the memory
        // class in MB, then max, total and free heap converted from bytes to MB, e.g. 268435456
        // bytes becomes 256.0.
        ActivityManager am = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0/ (1024 * 1024));
        float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0/ (1024 * 1024));
        float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0/ (1024 * 1024));
        writeFile(tag + "memory", "最大分配内存:" + memoryClass);
        writeFile(tag + "memory", "最大分配内存获取方法2:" + maxMemory);
        writeFile(tag + "memory", "当前分配的总内存:" + totalMemory);
        writeFile(tag + "memory", "剩余内存:" + freeMemory);
        LogUtils.LogData data = new LogUtils.LogData();
        // When a path is ready, cached messages are flushed before this message is written.
        if (LOGABLE_INIT) {
            flushLogCache();
            if (LOGABLE) {
                msg = buildMessage(msg);
                if (tr != null) {
                    //在debug和release都会在文件中输出详细异常栈
                    writeFile(tag, msg, tr);
                    // This path goes to logcat at verbose priority whatever level was requested,
                    // and regardless of DEBUG.
                    data.logResult = Log.v(tag, msg + "", tr);
                } else {
                    writeFile(tag, msg);
                    data.logResult = Log.v(tag, msg + "");
                }

                data.hasLogout = true;
                data.msg = msg;
            }
        } else {
            // The message is built here even when it is not cached, so the caller can reuse it
            // without walking the stack again; buildMessage skips all LogUtils frames, so the
            // caller name comes out the same.
            msg = data.msg = buildMessage(msg);
            // Kept only while file logging is on, as only then are they written, and at most 1000.
            if (LOGABLE && logCache.size() < 1000) {
                logCache.put(msg, tag);
            }
        }
        return data;
    }

    private static void flushLogCache() {
        // Removing while iterating is allowed on a ConcurrentHashMap, and because remove returns
        // null when another thread took the entry first, each cached message is written at most
        // once.
        for (String key : logCache.keySet()) {
            String cachedTag = logCache.remove(key);
            // With file logging off the entries are still removed, so they are dropped.
            if (cachedTag != null && LOGABLE) {
                writeFile(cachedTag, key);
            }
        }
    }

    /**
     * LogPath is read at call time, so a path change applies to every later call.
     */
    public static synchronized void writeFile(String tag, String msg) {
        writeFile(LogPath, tag, msg, (Throwable)null);
    }

    private static synchronized void writeFile(String tag, String msg, Throwable tr) {
        writeFile(LogPath, tag, msg, tr);
    }

    public static synchronized void writeFile(final File file, final String tag, final String msg, final Throwable tr) {
        // Off the main thread the write runs on the caller's thread; on the main thread it is
        // handed to an AsyncTask so file I/O does not block the UI.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            writeFileSync(file, tag, msg, tr);
        } else {
                new AsyncTask<String, Integer, String>() {
                    protected String doInBackground(String... params) {
                        LogUtils.writeFileSync(file, tag, msg, tr);
                        return null;
                    }
                }.execute(new String[]{""});
        }
    }

    private static void writeFileSync(File file, String tag, String msg, Throwable tr) {
        PrintStream pr = null;

        try {
            // Parent directory and file are created on demand, so a deleted log file is recreated
            // by the next write.
            FileUtils.makeDir(file.getParentFile().getPath());
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opened in append mode and closed after each entry, which flushes it before
            // returning; any failure is printed and that entry is lost.
            pr = new PrintStream(new FileOutputStream(file, true));
            // Line layout is time, tag in brackets, then message, as TIME[Tag] message; %S
            // upper-cases the time, and a null time prints as NULL.
            pr.printf("%S[%s] %s\n", new Object[]{getSystemTime(), tag, msg});
            if (tr != null) {
                tr.printStackTrace(pr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pr != null) {
                pr.close();
            }
        }

    }

    private static String buildMessage(String msg) {
        String caller = "<unknown>";
        // Frame 0 is this method and frame 1 its LogUtils caller; the loop starts at 2 and skips
        // any further LogUtils frames, and with no outside frame the caller stays "<unknown>".
        StackTraceElement[] stacks = (new Throwable()).fillInStackTrace().getStackTrace();

        for(int i = 2; i < stacks.length; ++i) {
            if (!stacks[i].getClassName().equals(LogUtils.class.getName())) {
                String callerClazzName = stacks[i].getClassName();
                // Each substring keeps only what follows the last occurrence of the given
                // character code; if it is absent, lastIndexOf gives -1 and the whole name is
                // kept.
                callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(46) + 1);
                callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(36) + 1);
                caller = callerClazzName + "." + stacks[i].getMethodName();
                break;
            }
        }

        // Example: thread 1, caller Foo.bar, time 12345 ms and msg "hi" give "[1] Foo.bar(12345):
        // hi"; a null msg prints as "null".
        return String.format(Locale.ENGLISH, "[%d] %s(%s): %s", new Object[]{Thread.currentThread().getId(), caller, System.currentTimeMillis(), msg});
    }

    private static String getSystemTime() {
        SimpleDateFormat dateFormat = null;
        String time = null;

        try {
            // A fresh SimpleDateFormat per call means no instance is shared between the threads
            // writing the log, as that class is not thread-safe; milliseconds follow the seconds
            // after a colon.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
            time = dateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if formatting failed.
        return time;
    }
    private static final String FORMAT_STR = "%S[%s] %s\n";

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Intent { ");
            String action = intent.getAction();
            // Each present field is appended with a trailing comma and absent ones are skipped; an
            // intent with only action A and flags 0x10 gives "Intent { act = A, flg = 0x10, }".
            if (action != null) {
                sb.append("act = ").append(action).append(",");
            }

            Set<String> categories = intent.getCategories();
            if (categories != null) {
                sb.append(" cat = [");
                Iterator it = categories.iterator();

                // leadingComma turns true only after the first element, so separators fall between
                // names: [x, y].
                for(boolean leadingComma = false; it.hasNext(); leadingComma = true) {
                    if (leadingComma) {
                        sb.append(", ");
                    }

                    sb.append((String)it.next());
                }

                sb.append("]");
            }

            Uri data = intent.getData();
            if (data != null) {
                sb.append(" dat = ").append(data).append(",");
            }

            String type = intent.getType();
            if (type != null) {
                sb.append(" typ = ").append(type).append(",");
            }

            int flags = intent.getFlags();
            if (flags != 0) {
                sb.append(" flg = 0x").append(Integer.toHexString(flags)).append(",");
            }

            String pkg = intent.getPackage();
            if (pkg != null) {
                sb.append(" pkg = ").append(pkg).append(",");
            }

            ComponentName cmp = intent.getComponent();
            if (cmp != null) {
                sb.append(" cmp = ").append(cmp.flattenToShortString()).append(",");
            }

            Rect sourceBounds = intent.getSourceBounds();
            if (sourceBounds != null) {
                sb.append(" bnds = ").append(sourceBounds.toShortString()).append(",");
            }

            Bundle extra = intent.getExtras();
            if (extra != null) {
                sb.append(" extras = [");

                try {
                    Iterator<String> iterator = extra.keySet().iterator();

                    // i counts entries so a separator follows every entry but the last; a Bundle
                    // value is expanded one level, and anything deeper is appended through its
                    // toString.
                    for (int i = 0; iterator.hasNext(); ++i) {
                        String key = iterator.next();
                        sb.append(key).append(" = ");
                        Object value = extra.get(key);
                        //特殊处理传递Bundle对象的情况
                        if (value != null) {
                            if (value instanceof Bundle) {
                                sb.append(" [extras2 = [");
                                Bundle nestedExtras = (Bundle) value;
                                Iterator<String> nestedIterator = nestedExtras.keySet().iterator();
                                for (int j = 0; nestedIterator.hasNext(); ++j) {
                                    String nestedKey = nestedIterator.next();
                                    Object nestedValue = nestedExtras.get(nestedKey);
                                    // Byte arrays are decoded with the platform default charset
                                    // instead of being printed as array references.
                                    sb.append(nestedKey).append(" = ").append(nestedValue instanceof byte[] ? new String((byte[]) nestedValue) : nestedValue);
                                    if (j < nestedExtras.size() - 1) {
                                        sb.append(", ");
                                    }
                                }
                                sb.append("] ]");
                            } else {
                                sb.append(value instanceof byte[] ? new String((byte[]) value) : value);
                            }
                        } else {
                            sb.append(value);
                        }
                        if (i < extra.size() - 1) {
                            sb.append(", ");
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading extras keeps what was appended so far, and the
                    // bracket is still closed below.
                    e.printStackTrace();
                }

                sb.append("]");
            }

            sb.append(" }");
            return sb.toString();
        }
    }

    /**
     * Result of writeToFile: hasLogout true means file and logcat were already written and
     * logResult holds the Log.v return value; msg carries the built message for reuse.
     */
    private static class LogData {
        boolean hasLogout;
        int logResult;
        String msg;

        private LogData() {
        }
    }
}
