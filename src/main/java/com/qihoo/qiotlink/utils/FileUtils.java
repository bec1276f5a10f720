/*
 * Small helpers over java.io.File that check what kind of path it is before acting.
 */
package com.qihoo.qiotlink.utils;

import java.io.File;

public class FileUtils {
    /**
     * 文件长度（字节），文件不存在时为 0
     */
    public static long getFileLen(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a missing path or a directory, without attempting a delete.
        return file.isFile() && file.delete();
    }

    /**
     * 创建目录（含父目录），已存在时返回 true
     */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
