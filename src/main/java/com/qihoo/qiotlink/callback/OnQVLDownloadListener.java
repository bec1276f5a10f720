/*
 * Receives overall success or failure of a recording download, plus per-file progress, completion
 * and device-side stop notices keyed by record id.
 */
package com.qihoo.qiotlink.callback;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

/**
 * SD 卡录像下载回调（QVLManager.downloadRecordVideo）
 */
public interface OnQVLDownloadListener {
    void onSuccess();

    void onFailed(int errCode, String errMsg);

    void onRecordFileDownloadProgress(String recordId, QHVCNetGodSeesDownloadRecordFileStatus status);

    void onRecordFileDownloadComplete(String recordId, int state, QHVCNetGodSeesDownloadRecordFileStatus status);

    void onUserRequestDeviceStop(String recordId, int code, String msg);
}
