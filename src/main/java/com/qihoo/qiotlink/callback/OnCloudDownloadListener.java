/*
 * Reports progress, success or a numeric failure code for a cloud video download.
 */
package com.qihoo.qiotlink.callback;

/**
 * 云存储视频下载（转封装）回调
 */
public interface OnCloudDownloadListener {
    void onDownloadProgress(long progress);

    void onSuccess();

    void onFailed(long code);
}
