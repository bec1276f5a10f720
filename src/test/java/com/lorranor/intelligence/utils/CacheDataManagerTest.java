/*
 * Exercises CacheDataManager against the app's internal and external cache folders under
 * Robolectric. The test writes zero-filled files of known sizes, then reads back the formatted
 * total before and after a clear.
 */
package com.lorranor.intelligence.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The clear-cache page: the size of both cache folders, and clearing them. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataManagerTest {

    private static void write(File file, int bytes) throws Exception {
        // Creates any missing parent folders, such as img/ under the cache folder, before the file
        // is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsBothCacheFoldersAndClearEmptiesThem() throws Exception {
        // Marks external storage as mounted before getExternalCacheDir and the manager are used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // Clears whatever earlier tests left behind, so the first size reads as zero.
        CacheDataManager.clearAllCache(context);
        assertEquals("0.0Byte", CacheDataManager.getTotalCacheSize(context));

        write(new File(context.getCacheDir(), "img/a.jpg"), 1024);
        write(new File(context.getExternalCacheDir(), "b.bin"), 512);
        // 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.5, shown as 1.50KB. The 1024 bytes lie in
        // the img subfolder, so nested folders are counted.
        assertEquals("1.50KB", CacheDataManager.getTotalCacheSize(context));

        CacheDataManager.clearAllCache(context);
        assertEquals("0.0Byte", CacheDataManager.getTotalCacheSize(context));
        // Clearing removes the contents but leaves the internal cache folder itself in place.
        assertTrue(context.getCacheDir().isDirectory());
    }
}
