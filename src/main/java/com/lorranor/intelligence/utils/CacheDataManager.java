/*
 * Measures and clears the app's two cache directories. The internal cache is always included, and
 * the external cache only when external storage reports MEDIA_MOUNTED. getTotalCacheSize sums the
 * file lengths recursively with getFolderSize and turns the byte total into a readable string with
 * getFormatSize. clearAllCache walks the same directories with deleteDir.
 */
package com.lorranor.intelligence.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * @description: 缓存大小计算与清理：应用的内部缓存目录和外部缓存目录
 **/
public class CacheDataManager {

    /**
     * The size of both cache directories as text, e.g. "0.0Byte", "12.5KB", "3.27MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize returns 0 for a null directory, so a missing cache directory adds nothing
        // instead of failing.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when storage is mounted; getFolderSize's
            // null check covers that case.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes everything inside both cache directories; the directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Goes depth first: a subdirectory is emptied by the recursive call before child.delete() runs
     * on it, because File.delete fails on a directory that still has entries. The top directory
     * passed in is never deleted, only its contents.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // The result of delete is ignored, so a file that can't be removed stays and the loop
            // goes on.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        // listFiles returns null for a plain file or on an I/O error, and both cases count as size
        // 0.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 格式化单位：below 1 KB the bytes are shown as a double ("0.0Byte"), above it two decimals.
     */
    private static String getFormatSize(double size) {
        // Each unit is 1024 of the one below. For example, 1536 bytes gives 1.5 KB, which is below
        // 1 MB, so the result is "1.50KB". Any total under 1024 bytes is printed as a raw double,
        // so 0 becomes "0.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
