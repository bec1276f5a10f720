package com.q360.fastconnect.api.logic.transfer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 把设备分段发来的日志按偏移写进本地文件
 */
public class LogFileSender {
    private RandomAccessFile file;
    private FileTransferContract.TransferListener listener;
    private int written;

    public synchronized void startTransfer(File target, FileTransferContract.TransferListener listener) {
        closeQuietly();
        this.listener = listener;
        written = 0;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            file = new RandomAccessFile(target, "rw");
            file.setLength(0);
        } catch (IOException e) {
            closeQuietly();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public synchronized void writeData(int offset, byte[] data) {
        if (file == null || data == null) {
            return;
        }
        try {
            file.seek(offset);
            file.write(data);
            written += data.length;
            if (listener != null) {
                listener.onProgress(Math.max(written, offset + data.length), data.length);
            }
        } catch (IOException e) {
            closeQuietly();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public synchronized void finishTransfer() {
        boolean ok = file != null;
        closeQuietly();
        if (listener != null) {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }

    public synchronized void destroy() {
        closeQuietly();
        listener = null;
    }

    private void closeQuietly() {
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
            }
            file = null;
        }
    }
}
