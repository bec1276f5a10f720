/*
 * Receives per-file progress in bytes, the file's success, or its failure with one of the sender's
 * error numbers.
 */
package com.q360.fastconnect.api.logic.ota;

/**
 * 升级文件发送进度
 */
public interface FileProgressListener {
    void onProgress(UpdateFileInfo info, long totalLength, long loadedLength);

    void onSuccess(UpdateFileInfo info);

    void onFailure(UpdateFileInfo info, int errno);
}
