/*
 * Runs a firmware upgrade for a device reached over an AP hotspot, and also passes scanning,
 * hotspot and connection calls on to FcApi and ApConnectModelImpl. The upgrade is a chain of
 * socket callbacks: a key exchange yields aesKey; an encrypted OTA info request (command 207)
 * returns the groups; then for each group there is a head packet (type 1), the file data through
 * FileSender, and status queries (type 3) that repeat every 5 seconds. The fields aesKey,
 * transIndex, retryCount and mHandler are shared by every step and reset only in beginOtaTransfer
 * and after each group's data. Each outcome reaches observers as a ModelMsg with a numeric id
 * posted on connectModel's live data.
 */
package com.q360.fastconnect.api.logic.ota;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.crypto.KeyHelper;
import com.q360.common.module.connect.ConnectListener;
import com.q360.common.module.connect.DefaultConnectListener;
import com.q360.common.module.api.SupportMode;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.bean.FCResData;
import com.q360.common.module.sender.bean.FCResOTAEncrypt;
import com.q360.common.module.sender.bean.FCResPublicKeyInfo;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.SocketCallback;
import com.q360.common.module.upload.step.FileState;
import com.q360.fastconnect.api.FcApi;
import com.q360.fastconnect.api.bean.FCResOTAInfo;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.interfaces.FcScanDeviceCallBack;
import com.q360.fastconnect.api.logic.ble.ApConnectModelImpl;
import com.q360.fastconnect.api.logic.ble.ApMessageBuilder;
import com.q360.voice.base.common.utils.ListUtils;
import com.qihoo.local.utils.AESUtils;
import com.qihoo.middle.lib.packet.TransferPacket;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each lifecycle and connection call is passed to connectModel and does nothing when it is null;
 * the upgrade calls keep their state in the fields below.
 */
public class OtaUpgradeHandler implements OtaController {
    private static final String TAG = "DeviceUpgrade";
    /**
     * Carries every packet and owns the live data; postMsg and postProgressMsg use it without
     * checking it, so it must be set before an upgrade runs.
     */
    private ApConnectModelImpl connectModel;
    private FcApi scanner;
    private FileSender fileSender;
    private ScanDeviceInfo scanInfo;
    private ApMessageBuilder keyExchanger;
    /**
     * Shared key that KeyHelper derives from the local key pair and the device's public key; it
     * stays null until the key exchange reply arrives, and it encrypts the OTA request and
     * decrypts its reply.
     */
    private String aesKey;
    /**
     * Position in the device's group list of the group in progress; it is compared against
     * groupCount to choose between sending the next head and finishing.
     */
    private int transIndex;
    /**
     * Counts the 5-second status polls for the current group; the limit is checked in the delayed
     * runnable.
     */
    private int retryCount;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that builds this
     * object; it holds only delayed status polls, which removeCallbacksAndMessages(null) cancels.
     */
    private Handler mHandler = new Handler();

    /**
     * FileSender and the key message builder work over the same connectModel; scanner is the
     * shared FcApi instance.
     */
    public OtaUpgradeHandler(ApConnectModelImpl connectModel) {
        this.connectModel = connectModel;
        fileSender = new FileSender(connectModel);
        keyExchanger = new ApMessageBuilder();
        scanner = FcApi.getInstance();
    }

    @Override
    public void setConnectListener(ConnectListener connectListener) {
        // Besides registering the listener, this starts automatic hotspot switching with a fresh
        // DefaultConnectListener.
        if(connectModel != null){
            connectModel.setConnectListener(connectListener);
            connectModel.autoChangeHotspot(new DefaultConnectListener());
        }
    }

    @Override
    public void setScanInfo(ScanDeviceInfo deviceInfo) {
        // Kept here because connectToProduct reads the scan name from it.
        this.scanInfo = deviceInfo;
        if (connectModel != null) {
            connectModel.setScanDeviceInfo(deviceInfo);
        }
    }

    @Override
    public void bindActivity(Activity activity) {
        if (connectModel != null) {
            connectModel.startChangeHotspot(activity);
        }
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer observer) {
        // Every upgrade message, ids 10000 to 10007, reaches the UI through this live data.
        if (connectModel != null) {
            connectModel.getLiveData().observe(lifecycleOwner, observer);
        }
    }

    @Override
    public void removeObservers(LifecycleOwner lifecycleOwner) {
        if (connectModel != null && connectModel.getLiveData() != null) {
            connectModel.getLiveData().removeObservers(lifecycleOwner);
        }
    }

    @Override
    public void destroy() {
        // Releases the sender and the connection model, then drops any pending status poll so none
        // fires after teardown.
        if (fileSender != null) {
            fileSender.release();
        }
        if (connectModel != null) {
            connectModel.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void startScanByPk(FragmentActivity activity, String productSupport,
                              String securityVer, FcScanDeviceCallBack callBack) {
        if (scanner != null) {
            // Scans in AP mode only; the false flag is passed through unchanged.
            scanner.scanDeviceByPk(activity, productSupport, securityVer,
                    SupportMode.AP, false, callBack);
        }
    }

    @Override
    public void startScanByName(FragmentActivity activity, String productScanName, FcScanDeviceCallBack callBack) {
        if (scanner != null) {
            scanner.scanDeviceOfCustomScanName(activity, productScanName, SupportMode.AP, callBack);
        }
    }

    @Override
    public void stopScanTask() {
        if (scanner != null) {
            scanner.stopScanTask();
        }
    }

    @Override
    public void connectToProduct() {
        // Does nothing until setScanInfo has supplied scan info; the two empty strings are passed
        // to releaseHotspot as given.
        if (connectModel != null && scanInfo != null) {
            connectModel.releaseHotspot(scanInfo.getProductScanName(), "", "");
        }
    }

    @Override
    public void disconnect() {
        if (connectModel != null) {
            connectModel.stopConnect();
        }
    }

    /**
     * 固件升级的流程：
     * 1.交换密钥：生成密钥对，传递公钥给设备，获得设备的公钥，由此得到AesKey
     * 2.发送OTA升级指令，设备返回加密后的状态、包长度、升级包列表(Group分组)
     * 3.解密后判断，如果需要升级，开始发送第一个Group文件：文件传输HEAD，文件数据DATA，传输结束后询问升级状态
     * 4.由组名找到本地对应的文件，传完后轮询文件升级状态，轮询间隔5秒，达到120次后结束轮询
     * 如果这个文件升级成功，继续下一个分组，直到所有升级包全部传完。
     * */
    @Override
    public void startUpgrade(List<UpdateFileInfo> fileInfoList) {
        // A null or empty list starts nothing and posts no message.
        if (connectModel != null && !ListUtils.isNullOrEmpty(fileInfoList)) {
            String json = GsonHelper.getInstance().toJson(fileInfoList);
            LogPrinter.e(TAG, "step1 startUpgrade fileInfoListJson:" + json);
            //1 交换密钥
            String keyJson = GsonHelper.getInstance().toJson(keyExchanger.buildKeyExchangeMessage());
            LogPrinter.e(TAG, "step1 交换密钥 SEND:" + keyJson);
            byte[] data = keyJson.getBytes(Charset.defaultCharset());
            TransferPacket keyPacket = new TransferPacket();
            keyPacket.type = 0;
            keyPacket.flags = 0;
            keyPacket.id = 0;
            keyPacket.data = data;
            // The key exchange is sent under the "QSVA" command with type, flags and id all zero.
            connectModel.sendPacket("QSVA", null,
                    keyPacket, new SocketCallback() {
                        @Override
                        public void onFailure(int errno, String errorMsg) {
                            // 10005 is the failure id used in every step, with the errno as its
                            // data.
                            postMsg(10005, errno);
                        }

                        @Override
                        public void onResult(DeviceResult result) {
                            // A null reply is dropped and no message is posted, so the flow just
                            // stops.
                            if (result == null) {
                                return;
                            }
                            LogPrinter.e(TAG, "step1 交换密钥 RESULT:" + result.toString());
                            if (DeviceResult.isOK(result)) {
                                Type type = new TypeToken<FCResData<FCResPublicKeyInfo>>() {
                                }.getType();
                                FCResData<FCResPublicKeyInfo> resData =
                                        (FCResData<FCResPublicKeyInfo>) GsonHelper.getInstance().fromJson((String) result.data, type);
                                if (resData != null) {
                                    // The device's public key is in data.code, and the shared key
                                    // must be set before beginOtaTransfer, because the request it
                                    // sends encrypts with aesKey.
                                    String devPublicKey = resData.data.code;
                                    aesKey = KeyHelper.generateShareKey(keyExchanger.getKeyPair(), devPublicKey);
                                    beginOtaTransfer(fileInfoList);
                                }
                            } else {
                                LogPrinter.e(TAG, "固件升级 交换密钥失败");
                                postMsg(10005, -1);
                            }
                        }
                    });
        }
    }

    private void beginOtaTransfer(List<UpdateFileInfo> fileInfoList) {
        // Both counters restart for a new transfer, so group 0 is sent first.
        transIndex = 0;
        retryCount = 0;
        sendOtaInfoRequest(fileInfoList, new SocketCallback() {
            @Override
            public void onFailure(int errno, String errorMsg) {
                postMsg(10005, errno);
            }

            @Override
            public void onResult(DeviceResult result) {
                if (result == null || result.data == null) {
                    return;
                }
                LogPrinter.e(TAG, "step2 发送OTA升级指令 RESULT:" + result.toString());
                if (DeviceResult.isOK(result)) {
                    // Passing this callback lets a status-2 reply send the request again and have
                    // its answer come back to this same handler.
                    handleOtaInfoResult(result, fileInfoList, this);
                } else {
                    LogPrinter.e(TAG, "固件升级 发送升级包详情失败");
                    postMsg(10005, result.errcode);
                }
            }
        });
    }

    /**
     * Maps the decrypted status: 0 means upgrade (start sending groups), 3 means nothing to do
     * (10004), 2 means the device is still busy (10006 ING and an immediate re-request). Any other
     * status, or a decrypt that returns null, ends the flow with no message.
     */
    private void handleOtaInfoResult(DeviceResult result, List<UpdateFileInfo> fileInfoList,
                                     SocketCallback callback) {
        // The transport must already have decoded the command 207 reply into FCResOTAEncrypt, or
        // this cast fails.
        FCResOTAEncrypt fcResUpgradeInfo = (FCResOTAEncrypt) result.data;
        FCResOTAInfo otaInfo = decryptOtaInfo(fcResUpgradeInfo);
        if (otaInfo == null) {
            return;
        }
        int status = otaInfo.getStatus();
        if (status == 0) {
            LogPrinter.e(TAG, "需要升级，准备开始升级");
            sendFirstGroupFile(otaInfo, fileInfoList);
        } else if (status == 3) {
            LogPrinter.e(TAG, "不需要升级，交互结束");
            postMsg(10004, null);
        } else if (status == 2) {
            UpdateFileInfo fileInfo = fileInfoList.get(transIndex);
            postProgressMsg(10006, FileState.ING, fileInfo);
            LogPrinter.e(TAG, "固件升级中，继续轮训");
            // Re-requests at once, without the 5-second delay used for file status polls.
            sendOtaInfoRequest(fileInfoList, callback);
        }
    }

    /**
     * Posts 10007 with the OTA info, then sends the head for the group at transIndex, which is 0
     * after beginOtaTransfer; a group with no matching local file ends the flow with no message.
     */
    private void sendFirstGroupFile(FCResOTAInfo otaInfo, List<UpdateFileInfo> fileInfoList) {
        if (otaInfo == null || fileInfoList == null) {
            LogPrinter.e(TAG, "onNeedUpgrade OTAInfo or FileList NULL");
            return;
        }
        // groupCount stays fixed for the whole transfer and is captured by every later callback.
        final int groupCount = otaInfo.getGroup().size();
        // An empty group list, such as a reply with no group object, is reported as nothing to
        // upgrade.
        if (groupCount == 0) {
            postMsg(10004, null);
            return;
        }
        postMsg(10007, otaInfo);
        UpdateFileInfo fileInfo = findFileByGroup(otaInfo.getGroup().get(transIndex), fileInfoList);
        if (fileInfo == null) {
            return;
        }
        // The device's package_length becomes the chunk size that FileSender uses.
        final int packetSize = otaInfo.getPackage_length();
        sendFileHead(fileInfo, new SocketCallback() {
            @Override
            public void onFailure(int errno, String errorMsg) {
                postMsg(10005, errno);
            }

            @Override
            public void onResult(DeviceResult result) {
                if (!DeviceResult.isOK(result)) {
                    // A head reply that is not OK is reported as 10005 with null data instead of
                    // an errno.
                    postMsg(10005, null);
                    return;
                }
                // This callback is reused for the heads of all later groups, because onFileSuccess
                // passes it to sendFileHead, so each new head reply comes back here and starts
                // that group's data.
                SocketCallback parent = this;
                onFileHeadReady(otaInfo, groupCount, packetSize, result, fileInfoList, parent);
            }
        });
    }

    private void onFileHeadReady(FCResOTAInfo otaInfo, final int groupCount,
                                 final int packetSize, DeviceResult result,
                                 List<UpdateFileInfo> fileInfoList,
                                 SocketCallback callback) {
        // sendFileHead replaces result.data with the file it sent, which is how this method learns
        // which file to stream; any other data is ignored.
        if (result != null && result.data instanceof UpdateFileInfo) {
            UpdateFileInfo fileInfo = (UpdateFileInfo) result.data;
            sendFileData(fileInfo, packetSize, new FileProgressListener() {
                @Override
                public void onProgress(UpdateFileInfo info, long totalLength, long loadedLength) {
                    // The float division avoids integer truncation: 512 loaded of 2048 gives 0.25
                    // * 100 = 25.
                    int percent = (int) ((loadedLength / (float) totalLength) * 100);
                    LogPrinter.e(TAG, "step4 onProgress filePath:"
                            + info.getFilePath() + " percent :" + percent);
                    postProgressMsg(10000, percent, info);
                }

                @Override
                public void onSuccess(UpdateFileInfo info) {
                    // Incremented before the status query, so inside the status callbacks
                    // transIndex equal to groupCount means the group just sent was the last one.
                    // With groupCount 2, the first group leaves 1 (send the next head) and the
                    // second leaves 2 (post 10003).
                    transIndex++;
                    retryCount = 0;
                    LogPrinter.e(TAG, "step4 onSuccess filePath:"
                            + info.getFilePath() + " current index:" + transIndex
                            + ""
                            + " groupCount" + groupCount);
                    // 10001 at 100 marks the transfer as done, and 10006 ING marks the device as
                    // now installing.
                    postProgressMsg(10001, 100, info);
                    postProgressMsg(10006,
                            FileState.ING, info);
                    //发送文件UPDATE状态查询
                    sendUpgradeStatus(new SocketCallback() {
                        @Override
                        public void onFailure(int errno, String errorMsg) {
                            // A failed status query is an error for a group that has more groups
                            // after it, but after the last group it is taken as success.
                            if (transIndex < groupCount) {
                                postMsg(10005, errno);
                            } else {
                                onFileSuccess(groupCount, otaInfo, info, fileInfoList, callback);
                            }
                        }

                        @Override
                        public void onResult(DeviceResult result) {
                            if (result == null) {
                                return;
                            }
                            LogPrinter.e(TAG, "step5 返回升级状态code:" + result.errcode);
                            // The status reply's data must be a boxed Byte, which is unboxed here.
                            byte status = (Byte) result.data;
                            // Codes 0 and 3 fail the group, 1 polls again, and 2 and 4 succeed;
                            // any other code posts nothing and schedules no further poll.
                            switch (status) {
                                case 0:
                                    onFileFailed(info);
                                    break;
                                case 3:
                                    onFileFailed(info);
                                    break;
                                case 1:
                                    // 设备仍在升级，延时后再次查询状态
                                    SocketCallback statusCallback = this;
                                    // retryCount reaches 120 on the 120th delayed run, so a group
                                    // waits about 120 × 5 s = 600 s before the limit applies.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            retryCount++;
                                            // retryCount is reset when each group's data is sent,
                                            // so only this group's polls count toward this limit.
                                            // At the limit, a group with more groups after it
                                            // fails, while the last group is taken as a success.
                                            if (retryCount >= 120) {
                                                if (transIndex < groupCount) {
                                                    onFileFailed(info);
                                                } else {
                                                    onFileSuccess(groupCount, otaInfo, info, fileInfoList, callback);
                                                }
                                            } else {
                                                sendUpgradeStatus(statusCallback);
                                            }
                                        }
                                    }, 5000L);
                                    break;
                                case 2:
                                    onFileSuccess(groupCount, otaInfo, info, fileInfoList, callback);
                                    break;
                                case 4:
                                    onFileSuccess(groupCount, otaInfo, info, fileInfoList, callback);
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(UpdateFileInfo info, int errno) {
                    LogPrinter.e("DeviceUpgrade", "step4 onFailure errno:" + errno);
                    // A data send failure posts only 10002 with 0 percent; no later group is tried
                    // and no 10005 is posted.
                    postProgressMsg(10002, 0, info);
                }
            });
        }
    }

    /**
     * Clears every pending handler task, including a scheduled poll, then reports FAIL without
     * moving to another group.
     */
    private void onFileFailed(UpdateFileInfo info) {
        mHandler.removeCallbacksAndMessages(null);
        postProgressMsg(10006, FileState.FAIL, info);
    }

    /**
     * Cancels any pending poll and reports SUCCESS for the file, then either sends the next
     * group's head with the shared head callback or posts 10003 when transIndex has reached
     * groupCount.
     */
    private void onFileSuccess(int groupCount, FCResOTAInfo otaInfo,
                               UpdateFileInfo info, List<UpdateFileInfo> fileInfoList,
                               SocketCallback callback) {
        LogPrinter.e(TAG, "onResultStateSuccess  mTransIndex：" + transIndex + " groupCount：" +
                groupCount);
        mHandler.removeCallbacksAndMessages(null);
        postProgressMsg(10006, FileState.SUCCESS, info);
        if (transIndex < groupCount) {
            UpdateFileInfo fileInfo = findFileByGroup(otaInfo.getGroup().get(transIndex),
                    fileInfoList);
            // If the next group has no local file, the upgrade stops here with no further message.
            if (fileInfo != null) {
                sendFileHead(fileInfo, callback);
            }
        } else {
            postMsg(10003, null);
        }
    }

    /**
     * Progress messages carry the file under the "trans_file" key, and data holds either a percent
     * or a FileState.
     */
    private void postProgressMsg(int msgID, Object data, UpdateFileInfo fileInfo) {
        ModelMsg modelMsg = ModelMsg.obtain();
        modelMsg.id = msgID;
        modelMsg.data = data;
        modelMsg.putValue("trans_file", fileInfo);
        connectModel.getLiveData().sendMsg(modelMsg);
    }

    private void postMsg(int msgID, Object data) {
        ModelMsg modelMsg = ModelMsg.obtain();
        modelMsg.id = msgID;
        modelMsg.data = data;
        connectModel.getLiveData().sendMsg(modelMsg);
    }

    /**
     * Linear search in which the first file whose group matches wins when groups repeat;
     * TextUtils.equals treats two nulls as equal, and null is returned when nothing matches.
     */
    private UpdateFileInfo findFileByGroup(String group,
                                           List<UpdateFileInfo> fileInfoList) {
        UpdateFileInfo result = null;
        for (int i = 0; i < fileInfoList.size(); i++) {
            UpdateFileInfo info = fileInfoList.get(i);
            if (TextUtils.equals(group, info.getGroup())) {
                result = info;
                break;
            }
        }
        return result;
    }

    private FCResOTAInfo decryptOtaInfo(FCResOTAEncrypt upgradeInfoEncrypt) {
        // The reply is Base64 text that is AES-decrypted with the shared key, so this works only
        // after the key exchange has set aesKey.
        byte[] result = AESUtils.base64DecryptByteArray(upgradeInfoEncrypt.getEncrypt(), aesKey);
        if (result == null) {
            return null;
        }
        // Decoded with the platform default charset.
        String otaInfoJson = new String(result);
        FCResOTAInfo info = new FCResOTAInfo();
        try {
            JSONObject jsonObject = new JSONObject(otaInfoJson);
            // optInt gives 0 for a missing field, so a reply without status is treated as needing
            // an upgrade.
            int status = jsonObject.optInt("status");
            int packageLength = jsonObject.optInt("package_length");
            // group is a JSON object whose values, not its keys, become the group names, taken in
            // the order its keys iterator returns them.
            JSONObject groupObj = jsonObject.optJSONObject("group");
            // With no group object the list stays empty, and sendFirstGroupFile then posts 10004.
            Iterator<String> groupIt = groupObj != null ? groupObj.keys() : new LinkedList<String>().iterator();
            LinkedList<String> groupList = new LinkedList<>();
            while (groupIt.hasNext()) {
                String value = groupObj.optString(groupIt.next());
                groupList.add(value);
            }
            info.setStatus(status);
            info.setPackage_length(packageLength);
            info.setGroup(groupList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogPrinter.e(TAG, "查询固件升级Result otaInfo:" + otaInfoJson);
        return info;
    }

    private void sendOtaInfoRequest(List<UpdateFileInfo> fileInfoList, SocketCallback callback) {
        if (connectModel == null) {
            return;
        }
        // The request is built from the shared key and the full file list, so it is the same
        // message each time status 2 repeats it.
        String json = GsonHelper.getInstance().toJson(keyExchanger.buildOtaInfoMessage(aesKey, fileInfoList));
        byte[] data = json.getBytes(Charset.defaultCharset());
        LogPrinter.e(TAG, "step2 发送OTA升级指令 SEND:" + json);
        TransferPacket packet = new TransferPacket();
        packet.type = 0;
        packet.flags = 0;
        packet.id = 0;
        packet.data = data;
        // Sent as command 207; the wrapper only passes replies and failures on to the caller's
        // callback.
        connectModel.sendPacket(207, null, packet,
                new SocketCallback() {
                    @Override
                    public void onFailure(int errno, String errorMsg) {
                        if (callback != null) {
                            callback.onFailure(errno, errorMsg);
                        }
                    }

                    @Override
                    public void onResult(DeviceResult result) {
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
    }

    private void sendFileHead(UpdateFileInfo fileInfo, SocketCallback callback) {
        OtaPacket otaPacket = new OtaPacket();
        otaPacket.type = 1;
        // The head's payload is the group name encoded with the platform default charset, and type
        // 1 serves as both the command and the packet type.
        otaPacket.data = fileInfo.getGroup().getBytes();
        LogPrinter.e("DeviceUpgrade", "step3 发送OTA文件HEAD" + " SEND:" + fileInfo.getGroup());
        if (connectModel != null) {
            TransferPacket packet = new TransferPacket();
            packet.type = otaPacket.type;
            packet.flags = 0;
            packet.id = otaPacket.id;
            packet.data = otaPacket.data;
            connectModel.sendPacket(otaPacket.type, null,
                    packet, new SocketCallback() {
                        @Override
                        public void onFailure(int errno, String errorMsg) {
                            if (callback != null) {
                                callback.onFailure(errno, errorMsg);
                            }
                        }

                        @Override
                        public void onResult(DeviceResult result) {
                            if (callback != null && result != null) {
                                // Putting the file in place of the reply data is how
                                // onFileHeadReady knows which file to stream; a null reply is not
                                // passed on.
                                result.data = fileInfo;
                                callback.onResult(result);
                            }
                        }
                    });
        }
    }

    private void sendFileData(UpdateFileInfo fileInfo,
                              int packetSize, FileProgressListener listener) {
        if (fileSender == null) {
            return;
        }
        LogPrinter.e("DeviceUpgrade", "step4 发送OTA文件DATA"
                + " SEND:" + fileInfo.getFilePath());
        // Posts 0 percent first so observers see the file start before FileSender reports chunks
        // in packetSize pieces through the listener.
        postProgressMsg(10000, 0, fileInfo);
        fileSender.sendFile(fileInfo, packetSize, listener);
    }

    private void sendUpgradeStatus(SocketCallback callback) {
        OtaPacket otaPacket = new OtaPacket();
        // A status query is type 3 with an empty payload; callers read the reply data as a single
        // Byte status.
        otaPacket.type = 3;
        otaPacket.data = new byte[0];
        LogPrinter.e("DeviceUpgrade", "step5 发送OTA文件升级状态");
        if (connectModel != null) {
            TransferPacket packet = new TransferPacket();
            packet.type = otaPacket.type;
            packet.flags = 0;
            packet.id = otaPacket.id;
            packet.data = otaPacket.data;
            connectModel.sendPacket(otaPacket.type, null,
                    packet, new SocketCallback() {
                        @Override
                        public void onFailure(int errno, String errorMsg) {
                            if (callback != null) {
                                callback.onFailure(errno, errorMsg);
                            }
                        }

                        @Override
                        public void onResult(DeviceResult result) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
        }
    }
}
