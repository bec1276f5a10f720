/*
 * Saves media so the system gallery can see it. saveImage writes a bitmap as a JPEG into the
 * shared Pictures folder and tells the user the outcome with a toast. saveVideo only asks the
 * media scanner to index a file that already exists. Both announce the file through an
 * ACTION_MEDIA_SCANNER_SCAN_FILE broadcast, and getStorageUtils returns a lazily created instance.
 */
package com.lorranor.intelligence.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lorranor.intelligence.MyApplication;
import com.lorranor.intelligence.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {
    private static StorageUtils storageUtils;
    public static final String TAG = "TAGStorageUtils";

    public static StorageUtils getStorageUtils() {
        // Checks for null both before and after taking the String.class lock, so only the caller
        // that finds it still empty inside the lock creates the instance.
        if (storageUtils == null) {
            synchronized (String.class) {
                if (storageUtils == null) {
                    storageUtils = new StorageUtils();
                }
            }
        }
        return storageUtils;
    }


    /**
     * 保存视频
     */
    public void saveVideo(Context context,File file) {
        //最后通知图库更新
        try {
            // Any exception from building or sending the broadcast is discarded, so a failure
            // leaves no trace.
            Intent scannerIntent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scannerIntent);
            Log.d("HuaMu","save cs finish");
        } catch (Exception e) {

        }
    }

    /**
     * 保存照片到相册
     *
     * */
    public void saveImage(Context context, String fileName, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator);

        if (!appDir.exists()) {
            // mkdir creates only the last folder, and its result is not checked. A failed creation
            // shows up as an IOException when the stream opens, which leads to the failure toast.
            appDir.mkdir();
        }

        // An existing file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(appDir, fileName + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(context,MyApplication.getContext().getString(R.string.live_image_save_success),Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            LogUtils.d("HuaMu", "报错：" + e.getMessage());
            e.printStackTrace();
            Toast.makeText(context,MyApplication.getContext().getString(R.string.toast_save_image_fail),Toast.LENGTH_SHORT).show();
        }
    }
}
