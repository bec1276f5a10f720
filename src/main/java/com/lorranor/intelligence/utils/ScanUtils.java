/*
 * Reads a QR code out of a picture chosen by content Uri. A single lazily created instance does
 * the work. loadBitmap first reads only the picture's bounds, then picks a power-of-two sample
 * size so the long side is at most MAX_SIDE, and decodes the scaled bitmap. The bga-qrcode decoder
 * then extracts the text from that bitmap.
 */
package com.lorranor.intelligence.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.io.InputStream;

/**
 * @description: 识别相册图片中的二维码
 **/
public class ScanUtils {

    /* 解码前把图片缩到长边不超过这个像素数 */
    private static final int MAX_SIDE = 1024;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ScanUtils scanUtils;

    private ScanUtils() {
    }

    public static ScanUtils getInstance() {
        if (scanUtils == null) {
            synchronized (ScanUtils.class) {
                // Second null check inside the lock, so two threads that both passed the first
                // check create only one instance.
                if (scanUtils == null) {
                    scanUtils = new ScanUtils();
                }
            }
        }
        return scanUtils;
    }

    /**
     * Decodes the QR code in the picture at uri. Returns its text, or null when the picture can't
     * be read or holds no code.
     */
    public String scanningImage(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        // 解码交给二维码库（bga-qrcode）
        return QRCodeDecoder.syncDecodeQRCode(loadBitmap(activity, uri));
    }

    /**
     * Opens the Uri twice, because the bounds-only pass consumes the stream.
     */
    private Bitmap loadBitmap(Activity activity, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Integer division on the long side. For example, 4000x3000 gives 4000/1 and then
            // 4000/2=2000, both above 1024, and then 4000/4=1000, so sampleSize is 4. If the
            // bounds can't be read, the dimensions are -1, and sampleSize stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure (missing file, no permission, bad stream) returns null instead of
            // throwing.
            return null;
        }
    }
}
