package com.lorranor.intelligence.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description: 图片压缩
 **/
public class FileSizeUtil {

    /* 压缩后的上限 */
    private static final int MAX_SIZE_KB = 500;

    /**
     * 质量压缩：writes the bitmap to file as a JPEG, lowering the quality by 10 from 100 until it
     * is at most 500 KB (or the quality reaches 10). A null bitmap writes nothing.
     */
    public static void qualityCompress(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
