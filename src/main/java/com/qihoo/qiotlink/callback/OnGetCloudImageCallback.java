/*
 * Receives either the decoded image or the exception that stopped the download.
 */
package com.qihoo.qiotlink.callback;

import android.graphics.Bitmap;

/**
 * 云端（加密）图片的下载结果，在主线程回调
 */
public interface OnGetCloudImageCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed(Exception e);
}
