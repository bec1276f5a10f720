package com.q360.fastconnect.api.logic.transfer;

/**
 * 设备文件传到本地的过程
 */
public interface FileTransferContract {

    interface TransferListener {
        /**
         * total 为已写入的总字节数，chunk 为这次写入的字节数
         */
        void onProgress(int total, int chunk);

        void onSuccess();

        void onFailure();
    }
}
