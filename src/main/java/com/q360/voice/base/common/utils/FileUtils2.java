/*
 * File helpers that report success as a boolean instead of throwing.
 */
package com.q360.voice.base.common.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils2 {
    private FileUtils2() {
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file, or when delete fails, as it does for a
        // non-empty directory.
        return file != null && file.exists() && file.delete();
    }

    /**
     * 文件不存在时连同父目录一起创建
     */
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // Stops when a missing parent cannot be created. createNewFile returns false if the file
        // appeared in the meantime.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
