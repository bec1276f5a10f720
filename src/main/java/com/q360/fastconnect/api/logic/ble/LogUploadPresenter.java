/*
 * Pulls an encrypted log from a device over a hotspot connection and uploads decrypted log files
 * to a cloud logging service, reporting each stage to observers as ModelMsg ids posted on the
 * connect model's LiveData. fetchLogs first swaps public keys with the device to derive a shared
 * AES key, then starts a LogFileSender on a temp file and requests log chunks, each decrypted and
 * written at its offset until the chunk marked last finishes the transfer. loadAndDecryptLog
 * decrypts a stored file in the background and hands the bytes to uploadLog, which retries
 * failures every 4 seconds through a main-thread Runnable until the retry count is reached. The
 * fields aesKey, lastNetLog, transferSize and mCount carry state between these asynchronous
 * callbacks.
 */
package com.q360.fastconnect.api.logic.ble;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.connect.ConnectListener;
import com.q360.common.module.connect.ConnectStateCallback;
import com.q360.common.module.crypto.KeyHelper;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.logger.LogUploader;
import com.q360.common.module.sender.bean.FCResData;
import com.q360.common.module.sender.bean.FCResNetLog;
import com.q360.common.module.sender.bean.FCResPublicKeyInfo;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.fastconnect.api.FastConnectSdk;
import com.q360.fastconnect.api.bean.FCParameter;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.interfaces.IParameterProvider;
import com.q360.fastconnect.api.logic.manager.FastConnectManger;
import com.q360.fastconnect.api.logic.transfer.FileTransferContract.TransferListener;
import com.q360.fastconnect.api.logic.transfer.LogFileSender;
import com.q360.fastconnect.api.utils.LogDirUtils;
import com.q360.fastconnect.mvp.action.LogUploadCompleteAction;
import com.q360.voice.base.AppContextHolder;
import com.q360.voice.base.common.utils.FileStreamUtils;
import com.q360.voice.base.common.utils.FileUtils2;
import com.qihoo.cloud.logger.Config2;
import com.qihoo.cloud.logger.IUploadListener;
import com.qihoo.cloud.logger.QCloudLogger;
import com.qihoo.cloud.logger.bean.CLogResponse;
import com.qihoo.cloud.logger.bean.FileRequest;
import com.qihoo.cloud.logger.net.ErrorBundle;
import com.qihoo.cloud.logger.region.CLRegionInfo;
import com.qihoo.cloud.logger.utils.AndroidUtils;
import com.qihoo.local.utils.AESUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class LogUploadPresenter implements LogUploadContract {

    private LogFileSender logFileSender = new LogFileSender();
    private ApConnectModelImpl connectModel = new ApConnectModelImpl();
    /**
     * Rebuilt on every uploadLog call; onSuccess cancels the pending retry through this same
     * reference.
     */
    private LogUploadRetryTask retryTask;
    /**
     * Failures counted since the last loadAndDecryptLog; with retryCount 3, failures one and two
     * schedule retries and the third posts id 2002.
     */
    private int mCount;
    /**
     * Running total of transfer progress values, reset to 0 before each transfer starts.
     */
    private int transferSize;

    private ApMessageBuilder messageBuilder = new ApMessageBuilder();
    /**
     * Shared key derived in fetchLogs from the device's public key and messageBuilder's key pair;
     * it stays null until that response arrives, yet sendKeyRequest, the log request and chunk
     * decryption all read it.
     */
    private String aesKey;
    /**
     * The last chunk handled, kept so a repeated delivery equal to it is ignored.
     */
    private FCResNetLog lastNetLog;
    private ScanDeviceInfo scanDeviceInfo;
    /**
     * Supplies the temp log directory and file name; setLogUploader can replace it.
     */
    private LogUploader logUploader = new LogUploader();

    @Override
    public void setScanDeviceInfo(ScanDeviceInfo scanDeviceInfo) {
        // Kept here as well because connectDevice needs the product scan name.
        this.scanDeviceInfo = scanDeviceInfo;
        connectModel.setScanDeviceInfo(scanDeviceInfo);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        if (connectModel != null) {
            connectModel.getLiveData().observe(owner, observer);
        }
    }

    @Override
    public void removeObservers(LifecycleOwner owner) {
        if (connectModel != null) {
            connectModel.getLiveData().removeObservers(owner);
        }
    }

    @Override
    public void destroy() {
        if (connectModel != null) {
            connectModel.destroy();
        }
        if (logFileSender != null) {
            logFileSender.destroy();
        }
    }

    @Override
    public void connectDevice() {
        if (null != connectModel && null != scanDeviceInfo) {
            // Does nothing until setScanDeviceInfo has supplied a device; the two empty strings
            // are passed as given.
            connectModel.releaseHotspot(scanDeviceInfo.getProductScanName(), "", "");
        }
    }

    //file是加密的文件 解密完成后在上传
    @Override
    public void loadAndDecryptLog(final File file, final int retryCount) {
        // Reset here so every file gets a fresh retry budget; uploadLog and its retries never
        // reset it.
        mCount = 0;
        if (file == null) {
            return;
        }
        // An existing but empty file is deleted without uploading. A missing file falls through,
        // the stream constructor throws FileNotFoundException, the result stays null and no upload
        // happens.
        if (file.exists() && file.length() == 0) {
            FileUtils2.deleteFile(file);
            return;
        }
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                FileInputStream fileInputStream = null;
                byte[] decryptData = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // Reads the whole file into memory and decrypts it with the manager's log key.
                    decryptData = AESUtils.decryptByteArray(FileStreamUtils.readBytes(fileInputStream), FastConnectManger.getInstance().getLogKey());
                    if (decryptData == null) {
                        LogPrinter.i("FileTest", "解密后 decryptData is null");
                    } else {
                        LogPrinter.i("FileTest", "解密后:" + decryptData.length);
                    }


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return decryptData;
            }

            @Override
            protected void onPostExecute(byte[] decryptData) {
                // Runs on the main thread; a null result ends here and the local file is kept.
                byte[] data = decryptData;
                if (data == null) {
                    return;
                }

                uploadLog(file, data, retryCount);
            }

        }.execute();
    }

    //1.这里做网络上传
    // 2.成功后删除本地文件
    public void uploadLog(final File file, final byte[] fileBytes, final int retryCount) {

        // Byte count of the decrypted data, the denominator for upload progress.
        final long totalLength = fileBytes.length;
        // Captures the same file, bytes and retry count so a retry resends identical data.
        retryTask = new LogUploadRetryTask(file, fileBytes, retryCount);
        IUploadListener uploadListener = new IUploadListener() {

            @Override
            public void onProgress(long current) {
                LogPrinter.i("FetchDLog", " 日志上传中... cur progress " + current + " total " + totalLength);
                // For example 512 of 2048 bytes gives (512/2048)*100 = 25, posted as id 2001.
                int progress = (int) (((float) current / totalLength) * 100);
                ModelMsg modelMsg = ModelMsg.obtain();
                modelMsg.id = 2001;
                modelMsg.data = progress;
                if (connectModel != null) {
                    connectModel.getLiveData().postMessage(modelMsg);
                }
            }

            @Override
            public void onSuccess(CLogResponse cLogResponse) {
                LogPrinter.i("FetchDLog", " 日志上传成功 code " + cLogResponse.errcode + " uniqueId:" + cLogResponse.reqid);
                // Drops any retry still queued from an earlier failure.
                MainThreadHandler.getInstance().removeCallbacks(retryTask);
                ModelMsg modelMsg = ModelMsg.obtain();
                modelMsg.id = 2000;
                modelMsg.data = cLogResponse;
                if (connectModel != null) {
                    connectModel.getLiveData().postMessage(modelMsg);
                }
                // The local file is deleted only after a successful upload, then the completion
                // action runs.
                deleteFile(file);
                new LogUploadCompleteAction().execute();

            }


            @Override
            public void onFailure(ErrorBundle error) {
                mCount++;
                // Once failures reach retryCount the error is posted as id 2002 and no further
                // retry is scheduled.
                if (mCount >= retryCount) {
                    //返回上层结果
                    LogPrinter.i("FetchDLog", "重试结束 返回上层结果 cur count " + mCount + " retry " + retryCount + " error " + error.msg);
                    ModelMsg modelMsg = ModelMsg.obtain();
                    modelMsg.id = 2002;
                    modelMsg.data = error;
                    connectModel.getLiveData().postMessage(modelMsg);
                } else {
                    LogPrinter.i("FetchDLog", "4s后开始重试 uploadLog errcode:" + error.error + " errmsg:" + error.msg);
                    // Re-enters uploadLog after 4000 ms, which builds a new listener and retry
                    // task but keeps mCount.
                    MainThreadHandler.getInstance().runDelayed(retryTask, 4 * 1000L);
                }
            }

        };

        FileRequest fileRequest = new FileRequest();
        // Identifies the upload by the value from AndroidUtils.getDeviceM2 for the application,
        // under module "fc_device".
        fileRequest.setUniqid(AndroidUtils.getDeviceM2(AppContextHolder.getApplication()));
        fileRequest.setModule("fc_device");
        fileRequest.setFileData(fileBytes);


        Config2 config2 = new Config2();
        config2.setAppKey(FastConnectSdk.instance.getAppKey());
        config2.setAppSecret(FastConnectSdk.instance.getAppSecret());
        CLRegionInfo regionInfo = new CLRegionInfo();
        IParameterProvider provider = FastConnectSdk.instance.getParameterProvider();
        // Region and port are set only when the provider, its parameter and its region info all
        // exist; otherwise an empty CLRegionInfo is sent.
        if (provider != null) {
            FCParameter parameter = provider.getParameter();
            if ((parameter != null) && (parameter.getRegionInfo() != null)) {
                regionInfo.setPort(parameter.getRegionInfo().getFc_port());
                regionInfo.setRegion(parameter.getRegionInfo().getRegion());
            }
        }
        config2.setRegionInfo(regionInfo);

        QCloudLogger.getInstance().getUploadService().upload(AppContextHolder.getApplication(), config2, fileRequest, uploadListener);

    }

    private File createTempLogFile() {
        // Path comes from logUploader's directory and temp name, so replacing the uploader moves
        // the temp file.
        File tempParentFile = LogDirUtils.getDirectory(AppContextHolder.getApplication(), logUploader.getLogDirectory());
        File tempFile = new File(tempParentFile, logUploader.getTempFileName());
        FileUtils2.ensureFile(tempFile);
        return tempFile;
    }


    private void deleteFile(File file) {
        FileUtils2.deleteFile(file);
    }


    @Override
    public void sendKeyRequest() {
        if (connectModel != null) {
            // Sends whatever aesKey holds now, which is null unless fetchLogs' key response
            // already arrived; any reply then posts id 100 with no data.
            Object keyRequest = messageBuilder.buildAesKeyRequest(aesKey);
            String json = GsonHelper.getInstance().toJson(keyRequest);
            connectModel.sendTextMessage(206, null, json, new DeviceResultCallback() {
                @Override
                public void onResult(DeviceResult deviceResult) {
                    //收到发送aesKey请求
                    sendMessage(100);
                }
            });
        }
    }

    @Override
    public void fetchLogs() {
        if (connectModel == null) {
            return;
        }

        // Any file left at this path is deleted so the new transfer starts without stale data.
        final File tempFile = createTempLogFile();
        if (tempFile.exists()) {
            tempFile.delete();
        }

        Object requestKey = messageBuilder.buildPublicKeyRequest();

        String json = GsonHelper.getInstance().toJson(requestKey);
        connectModel.sendTextMessage("QSVA", null, json, new DeviceResultCallback() {
            @Override
            public void onResult(DeviceResult deviceResult) {

                Type type = new TypeToken<FCResData<FCResPublicKeyInfo>>() {
                }.getType();
                // The key reply arrives as a JSON string; if parsing yields null, aesKey keeps its
                // previous value and the transfer still starts.
                FCResData<FCResPublicKeyInfo> response = GsonHelper.getInstance().fromJson((String) deviceResult.data, type);
                if (response != null) {
                    FCResPublicKeyInfo publicKeyInfo = response.data;
                    String devicePublicKey = publicKeyInfo.code;
                    // Combines the local key pair with the device's public key, carried in the
                    // code field, into the shared AES key.
                    aesKey = KeyHelper.generateShareKey(messageBuilder.getKeyPair(), devicePublicKey);
                }
                //开始监听文件传输进度回调
                transferSize = 0;


                // Cleared so the first chunk of this transfer is never mistaken for a repeat.
                lastNetLog = null;
                logFileSender.startTransfer(tempFile, new TransferListener() {

                    @Override
                    public void onProgress(int total, int current) {
                        // Each current is treated as an increment: with total 1000, values 300
                        // then 200 give 30% then 50%, posted as id 1000.
                        transferSize = transferSize + current;
                        LogPrinter.i("FetchDLog", " Desc 日志文件传输中...contentLen " + total + " mTransferSize " + transferSize);
                        int progress = (int) (((float) transferSize / total) * 100);
                        ModelMsg modelMsg = ModelMsg.obtain();
                        modelMsg.id = 1000;
                        modelMsg.data = progress;
                        connectModel.getLiveData().postMessage(modelMsg);
                    }

                    @Override
                    public void onSuccess() {
                        ModelMsg modelMsg = ModelMsg.obtain();
                        // Transfer success posts id 1001 and failure posts id 1002, both carrying
                        // the temp file.
                        modelMsg.id = 1001;
                        modelMsg.data = tempFile;
                        connectModel.getLiveData().postMessage(modelMsg);

                    }

                    @Override
                    public void onFailure() {
                        ModelMsg modelMsg = ModelMsg.obtain();
                        modelMsg.id = 1002;
                        modelMsg.data = tempFile;
                        connectModel.getLiveData().postMessage(modelMsg);
                    }
                });

                // Built inside the key-exchange callback so the request carries the freshly
                // derived aesKey.
                Object message = messageBuilder.buildLogRequest(aesKey);
                String logRequestJson = GsonHelper.getInstance().toJson(message);
                connectModel.sendTextMessage(205, null, logRequestJson, new DeviceResultCallback() {
                    @Override
                    public void onResult(DeviceResult deviceResult) {
                        // Unlike the key reply, this data is cast straight to FCResNetLog, and the
                        // callback may fire once per chunk.
                        FCResNetLog netLog = (FCResNetLog) deviceResult.data;
                        if (lastNetLog != null && lastNetLog.equals(netLog)) {
                            return;
                        }
                        lastNetLog = netLog;
                        // A chunk whose decryption yields null is skipped and nothing is written
                        // for it.
                        byte[] decryptResult = AESUtils.base64DecryptByteArray(netLog.getEncrypt(), aesKey);
                        if (decryptResult != null) {
                            //补齐0
                            int zeroSize = netLog.getSeq_size() - decryptResult.length;
                            // The size is the gap between the expected seq_size and the decrypted
                            // length, for example 16 minus 13 gives 3.
                            appendZeroPadding(zeroSize, decryptResult);
                            LogPrinter.e("FetchDLog", " FCResNetLog：" + netLog.toString());
                            //解密成功后 写入文件
                            int offset = netLog.getLog_size();
                            // log_size from the chunk is the byte offset where its data lands in
                            // the temp file.
                            logFileSender.writeData(offset, decryptResult);
                            // A last flag of 1 tells the sender the file is complete.
                            if (netLog.getLast() == 1) {
                                //传输结束
                                logFileSender.finishTransfer();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Returns the input when zeroSize is 0 or less; otherwise a new array with the input followed
     * by zeroSize ASCII '0' characters, not zero bytes, so 3 bytes with zeroSize 2 become 5 bytes
     * ending in "00". On an encoding error the input comes back unchanged.
     */
    private byte[] appendZeroPadding(int zeroSize, byte[] decryptResult) {
        if (zeroSize <= 0) {
            return decryptResult;
        }
        String zeroStr = "";
        for (int i = 0; i < zeroSize; i++) {
            zeroStr += "0";
        }
        try {
            byte[] zeroBytes = zeroStr.getBytes("UTF-8");
            byte[] newResult = new byte[zeroBytes.length + decryptResult.length];
            System.arraycopy(decryptResult, 0, newResult, 0, decryptResult.length);
            System.arraycopy(zeroBytes, 0, newResult, decryptResult.length, zeroBytes.length);
            return newResult;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptResult;
    }

    @Override
    public void setStateListener(ConnectListener stateListener) {
        if (null != connectModel) {
            connectModel.setConnectListener(stateListener);
            // Starts automatic hotspot switching with a fresh ConnectStateCallback after the
            // listener is set.
            connectModel.autoChangeHotspot(new ConnectStateCallback());
        }
    }

    /**
     * 绑定界面
     */
    @Override
    public void bindActivity(Activity activity) {
        if (null != connectModel) {
            // Hands the activity to the connect model to start the hotspot change.
            connectModel.startChangeHotspot(activity);
        }
    }


    /**
     * Posts a message carrying only the id and no data.
     */
    private void sendMessage(int msgId) {
        if (connectModel != null) {
            ModelMsg modelMsg = ModelMsg.obtain();
            modelMsg.id = msgId;
            connectModel.getLiveData().postMessage(modelMsg);
        }
    }


    @Override
    public void setLogUploader(LogUploader uploader) {
        this.logUploader = uploader;
    }

    @Override
    public void reset() {
        // Stops the file sender and clears the duplicate check so the next fetch accepts any first
        // chunk; the device connection stays open.
        logFileSender.destroy();
        lastNetLog = null;
    }

    @Override
    public void stopConnect() {
        if (connectModel != null) {
            connectModel.stopConnect();
        }
    }

    /**
     * Runnable posted to the main-thread handler that repeats one upload with its stored
     * arguments; running it does not reset mCount, so failures keep counting toward retryCount.
     */
    private class LogUploadRetryTask implements Runnable {
        private File file;
        private byte[] fileBytes;
        private int retryCount;

        public LogUploadRetryTask(File file, byte[] fileBytes, int retryCount) {
            this.file = file;
            this.fileBytes = fileBytes;
            this.retryCount = retryCount;
        }

        @Override
        public void run() {
            uploadLog(file, fileBytes, retryCount);
        }
    }
}
