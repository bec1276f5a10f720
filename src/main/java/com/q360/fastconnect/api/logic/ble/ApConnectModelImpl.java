/*
 * Provisions a device over its own Wi-Fi hotspot. setScanDeviceInfo builds the helpers, and
 * startChangeHotspot moves the phone onto the device SSID and opens a socket to it: on Android Q
 * and later through a network request, and before Q through a hotspot connect, Wi-Fi broadcast
 * checks and timed retries. The caller then runs startFetchVersion, which chains a device-info
 * request into a public-key request, and later sendActiveMessage with the returned key JSON. Each
 * exchange is a SocketTask on one shared DelayedTaskHandler. Statuses, results and errors (id -1)
 * reach observers as ModelMsg values on one HandlerLiveData.
 */
package com.q360.fastconnect.api.logic.ble;

import android.app.Activity;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.connect.ConnectListener;
import com.q360.common.module.crypto.KeyHelper;
import com.q360.common.module.handler.MainThreadHandler;
import com.q360.common.module.api.bean.ScanApInfo;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.event.ConsumableListener;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.bean.FCResData;
import com.q360.common.module.sender.bean.FCResNetInfo;
import com.q360.common.module.sender.bean.FCResPublicKeyInfo;
import com.q360.common.module.sender.bean.FCSendData;
import com.q360.common.module.socket.DeviceResult;
import com.q360.common.module.socket.DeviceResultCallback;
import com.q360.common.module.socket.TaskInfo;
import com.q360.common.module.socket.TaskRegistry;
import com.q360.common.module.wifi.ConnectCallback;
import com.q360.common.module.wifi.WifiHelper;
import com.q360.fastconnect.api.bean.FCDeviceInfo;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.HandlerLiveData;
import com.q360.fastconnect.api.logic.connect.ConnectHelper;
import com.q360.fastconnect.api.scan.DelayedTaskHandler;
import com.q360.fastconnect.api.scan.SocketTask;
import com.q360.fastconnect.api.utils.LogDirUtils;
import com.q360.voice.base.AppContextHolder;
import com.q360.voice.base.common.utils.SdkVersionUtils;
import com.qihoo.middle.lib.SocketManager;
import com.qihoo.middle.lib.client.socket.bean.ConnectionInfo;
import com.qihoo.middle.lib.packet.TransferPacket;
import com.qihoo.middle.lib.protocol.data.bean.ReceivedData;
import com.qihoo.middle.lib.protocol.data.bean.SocketEvent;
import com.qihoo.middle.lib.protocol.response.ResponsePacket;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * AP配网逻辑实现：连接热点 -> 获取版本/公钥 -> 发送激活消息 -> 管理网络回调与重试。
 */
public class ApConnectModelImpl extends ViewModel implements ApConnectModel {

    private static final String TAG = "APConnectTag";
    /**
     * Counts socket reconnect attempts in retryConnect; reset to 0 by startChangeHotspot and by
     * each successful socket connection.
     */
    private int retryCount;
    private ConnectListener resultListener;
    /**
     * Created lazily by getLiveData, so every post and observe goes through that getter rather
     * than the field.
     */
    private HandlerLiveData liveData;
    private FCDeviceInfo deviceInfo;
    private SocketListener socketListener;
    private ApNetworkController networkController;
    private ApMessageBuilder messageBuilder;

    private ScanApInfo mScanApInfo;
    private String productScanName;
    /**
     * Set from isVersion02 whenever scan info is applied; when true, outgoing text is wrapped in a
     * TransferPacket, and the flag is passed to the ConnectListener with each received payload.
     */
    private boolean useByteSend;
    /**
     * Last IP a socket was opened to; retryConnect reuses it, and handleCompatConnectFailure picks
     * its error code by whether it is set.
     */
    private String dynamicIp;
    private ScanDeviceInfo scanDeviceInfo;
    private Handler handler;
    private DelayedTaskHandler taskHandler;

    /**
     * Shared key derived in sendActiveMessage and kept across calls, so when the public-key JSON
     * does not parse, the previous value (or null) goes into the active message.
     */
    private String encryptedCode;

    /**
     * Empty until saveWifiCredentials runs, and restoreWifiConnection does nothing for an empty
     * id, so without saved credentials releasing the hotspot rejoins no network.
     */
    private String savedWifiId = "";
    private String savedWifiPassword = "";
    /**
     * The pending pre-Q reconnect loop; stopRetryTask nulls it, which also stops a RetryTask that
     * is already running from posting itself again.
     */
    private RetryTask retryTask;

    @Override
    public void setPacket(TransferPacket pkt) {
        // Ignored until setScanDeviceInfo has created the controller, and again after destroy has
        // cleared it.
        if (networkController != null) {
            networkController.setPacket(pkt);
        }
    }

    /**
     * Routes outgoing text either as a raw packet or as text, depending on useByteSend; it does
     * nothing while there is no controller.
     */
    public void sendTextMessage(Object taskKey, Object tag, String text, DeviceResultCallback callback) {
        if (networkController != null) {
            if (useByteSend) {
                // Byte mode encodes with the platform default charset, sets type, flags and offset
                // to zero, and passes a null tag in place of the given one.
                byte[] bytes = text.getBytes(Charset.defaultCharset());
                TransferPacket pkt = new TransferPacket();
                pkt.type = 0;
                pkt.flags = 0;
                pkt.offset = 0;
                pkt.data = bytes;
                networkController.sendPacket(taskKey, null, pkt, callback);
            } else {
                networkController.sendText(taskKey, tag, text, callback);
            }
        }
    }

    @Override
    public void sendPacket(Object taskKey, Object tag, TransferPacket pkt, DeviceResultCallback callback) {
        if (networkController != null) {
            networkController.sendPacket(taskKey, tag, pkt, callback);
        }
    }

    public HandlerLiveData getLiveData() {
        if (liveData == null) {
            liveData = new HandlerLiveData();
        }
        return liveData;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer observer) {
        if (getLiveData() != null) {
            getLiveData().observe(owner, observer);
        }
    }

    @Override
    public void removeObservers(LifecycleOwner owner) {
        if (getLiveData() != null) {
            getLiveData().removeObservers(owner);
        }
    }

    @Override
    public void setConnectListener(ConnectListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void setScanDeviceInfo(ScanDeviceInfo info) {
        // A null info leaves every field untouched, including helpers from an earlier call.
        if (info == null) {
            return;
        }
        // Each helper is created only if absent, so repeated calls keep the same builder, handlers
        // and controller while the device fields are replaced; this also rebuilds them after
        // destroy has nulled them.
        if (messageBuilder == null) {
            messageBuilder = new ApMessageBuilder();
        }
        if (taskHandler == null) {
            taskHandler = new DelayedTaskHandler(Looper.getMainLooper());
            taskHandler.setTime(5000L);
        }
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's looper, so this must run on a
            // thread that has one.
            handler = new Handler();
        }
        if (networkController == null) {
            networkController = new ApNetworkController();
        }
        this.scanDeviceInfo = info;
        mScanApInfo = info.getScanApInfo();
        productScanName = this.scanDeviceInfo.getProductScanName();
        // useByteSend depends on productScanName, so it is computed only after the name is set.
        useByteSend = isVersion02();
    }

    /**
     * Clears the shared TaskRegistry and drops every queued Runnable and socket task on both
     * handlers, including a pending RetryTask or IP check.
     */
    private void cancelPendingTasks() {
        TaskRegistry.getInstance().clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reads the third-from-last segment of the split scan name; for example, a split of four parts
     * [A, 02, X, Y] gives index 1, "02", so byte sending is used. With fewer than three parts the
     * index is negative, the exception is caught, and the empty version gives false.
     */
    private boolean isVersion02() {
        if (productScanName == null) {
            return false;
        }
        String[] split = ConnectHelper.splitScanDeviceName(productScanName);
        if (split == null) {
            return false;
        }
        String version;
        try {
            version = split[split.length - 3];
        } catch (Exception e) {
            e.printStackTrace();
            version = "";
        }
        // The check uses contains rather than equals, so a segment with 02 anywhere inside, such
        // as 1020, also counts.
        if (version.contains("02")) {
            return true;
        }
        return false;
    }

    @Override
    public void saveWifiCredentials(String ssid, String pwd) {
        this.savedWifiId = ssid;
        this.savedWifiPassword = pwd;
    }

    @Override
    public void startChangeHotspot(Activity context) {
        LogPrinter.i(TAG, "apStep2_ChangeHotspot--------start");
        cancelPendingTasks();
        retryCount = 0;
        // Status 2100 is dispatched once the network controller reports a result through the
        // wrapper set in autoChangeHotspot.
        DeviceResultCallback callback = new DeviceResultCallback() {

            @Override
            public void onResult(DeviceResult data) {
                setStatusMessage(2100);
            }
        };
        // Before Android Q, status 1 is dispatched at once; on Q and later no early status is
        // sent.
        if (!SdkVersionUtils.hasQ()) {
            setStatusMessage(1);
        }
        autoChangeHotspot(callback);
    }

    /**
     * Does nothing until setScanDeviceInfo has run.
     */
    public void autoChangeHotspot(DeviceResultCallback callback) {
        LogPrinter.i(TAG, "Ap配网 apStep2_AutoChange ---------切热点");
        if (scanDeviceInfo == null) {
            return;
        }
        if (networkController == null) {
            return;
        }
        if (socketListener == null) {
            socketListener = new SocketListener();
        }
        // The listeners are attached before any connect call, so they are in place when the
        // controller reports on this attempt.
        networkController.setSocketListener(socketListener);
        networkController.setHotspotCallback(new HotspotCallback());
        networkController.setResultCallback(new DeviceResultCallback() {

            @Override
            public void onResult(DeviceResult data) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
        String currentSsid = WifiHelper.getInstance().getCurrentSsid();
        // If the phone is already on the device SSID, handleSsidMatch obtains the socket itself
        // and nothing below runs.
        if (!handleSsidMatch(currentSsid)) {
            LogPrinter.i(TAG, "Ap配网 apStep2_AutoChange 切换到设备热点");
            // On Android Q and later the broadcast receiver is removed and connectWifi is called
            // with an empty password, reporting through TransportNetworkCallback.
            if (SdkVersionUtils.hasQ()) {
                unregisterWifiReceiver();
                networkController.connectWifi(
                        mScanApInfo.SSID,
                        "",
                        new TransportNetworkCallback());
                return;
            }
            // Before Q the retry loop starts first and the broadcast receiver is armed next, so a
            // connect attempt that never reports back is retried every 5 seconds.
            startRetryTask();
            resetWifiReceiver();
            networkController.connectHotspot(mScanApInfo.SSID, "");
        }
    }

    /**
     * Returns true when the current SSID equals the device SSID, after picking one of three ways
     * to get a socket: reconnect an already connected controller, on Lollipop and later request
     * the network through connectViaWifiCallback, or otherwise open a socket directly to the
     * derived IP. A null current SSID matches only a null device SSID.
     */
    private boolean handleSsidMatch(String currentSsid) {
        if (mScanApInfo != null && TextUtils.equals(currentSsid, mScanApInfo.SSID)) {
            if (networkController != null && networkController.isConnected()) {
                networkController.reconnect();
            } else {
                if (SdkVersionUtils.hasLollipop()) {
                    connectViaWifiCallback();
                    return true;
                }
                LogPrinter.i(TAG, "Ap配网 apStep2_AutoChange 当前连接的ssid 是设备热点，直接socket连接");
                // The derived IP is stored so that retryConnect can reuse it if this socket later
                // fails.
                String dynamicIP = LogDirUtils.getDynamicIp(AppContextHolder.getApplication(), "1");
                LogPrinter.d("SocketConnect", "createSocket DynamicIp:" + dynamicIP);
                this.dynamicIp = dynamicIP;
                if (networkController != null && networkController.createSocket(dynamicIP) != null) {
                    networkController.notifyConnected();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isHotspotConnected() {
        return networkController != null && networkController.isConnected();
    }

    /**
     * Queues the first exchange; the reply to the dev_info request stores the device info and then
     * queues the public-key request, so the two run in order.
     */
    @Override
    public void startFetchVersion() {
        SocketTask task = new SocketTask() {

            @Override
            public void execute() {
                LogPrinter.i(TAG, "Ap配网 apStep3_FetchVersion sendSocketMessage FetchVersion");
                FCSendData dataSend = messageBuilder.buildDeviceInfoRequest();
                String jsonDataSend = GsonHelper.getInstance().toJson(dataSend);
                sendTextMessage("dev_info", null, jsonDataSend, new DeviceResultCallback() {

                    @Override
                    public void onResult(DeviceResult data) {
                        // A reply that is not a String stops the chain here, while a string that
                        // parses to null still moves on to the key request.
                        if (data.data instanceof String) {
                            String response = (String) data.data;
                            Type type = new TypeToken<FCResData<FCDeviceInfo>>() {
                            }.getType();
                            FCResData<FCDeviceInfo> d = GsonHelper.getInstance().fromJson(response, type);
                            if (d != null) {
                                deviceInfo = d.data;
                                LogPrinter.i(TAG, "Ap配网 apStep3_FetchVersion response:" + response);
                            }
                            sendPublicKeyRequest();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                // Posted as error code 2001 when this task's onTimeout is called.
                postErrorCode(2001);
            }
        };
        if (taskHandler != null) {
            taskHandler.postTask(task);
        }
    }

    /**
     * The reply's raw JSON is handed to observers as message id 5, which is the form
     * sendActiveMessage parses.
     */
    public void sendPublicKeyRequest() {
        SocketTask task = new SocketTask() {

            @Override
            public void execute() {
                String jsonMsg = GsonHelper.getInstance().toJson(messageBuilder.buildPublicKeyRequest());
                sendTextMessage("QSVA", null, jsonMsg, new DeviceResultCallback() {

                    @Override
                    public void onResult(DeviceResult data) {
                        // The cast assumes a string reply; null data makes postPublicKeyMessage
                        // post nothing.
                        postPublicKeyMessage((String) data.data);
                    }
                });
                LogPrinter.i(TAG, "Ap配网 apStep5_SendPubKey sendSocketMessage FcSendPublicKeyMsg");
            }

            @Override
            public void onTimeout() {
                postErrorCode(2002);
            }
        };
        if (taskHandler != null) {
            taskHandler.postTask(task);
        }
    }

    @Override
    public void sendActiveMessage(String pubKeyJson, final String token, String aesKey, final String ap, final int encryptType) {
        if (TextUtils.isEmpty(ap)) {
            return;
        }
        Type type = new TypeToken<FCResData<FCResPublicKeyInfo>>() {
        }.getType();
        FCResData<FCResPublicKeyInfo> data = GsonHelper.getInstance().fromJson(pubKeyJson, type);
        if (data != null && data.data != null) {
            String serverKey = data.data.code;
            encryptedCode = KeyHelper.generateShareKey(messageBuilder.getKeyPair(), serverKey);
        }
        final FCSendData dataSend = messageBuilder.buildActiveMessage(token, aesKey, encryptedCode, ap, encryptType);
        if (dataSend == null) {
            return;
        }
        if (dataSend.data == null) {
            return;
        }
        SocketTask task = new SocketTask() {

            @Override
            public void execute() {
                String jsonDataSend = GsonHelper.getInstance().toJson(dataSend);
                sendTextMessage("active", null, jsonDataSend, new DeviceResultCallback() {

                    @Override
                    public void onResult(DeviceResult data) {
                        Type type = new TypeToken<FCResData<FCResNetInfo>>() {
                        }.getType();
                        FCResData<FCResNetInfo> model = GsonHelper.getInstance().fromJson((String) data.data, type);
                        handleNetInfoResult(model);
                    }
                });
                LogPrinter.i(TAG, String.format("[FC] config send AP code:%s", ap));
            }

            @Override
            public void onTimeout() {
                // A timeout is handled as a reply with errcode 0, so it takes the same success
                // path: message id 6 and release of the hotspot.
                FCResData<FCResNetInfo> data = new FCResData<>();
                data.errcode = 0;
                handleNetInfoResult(data);
                LogPrinter.i(TAG, "Ap配网 apSendActiveMessage SendActive finished");
            }
        };
        task.setTaskType(1);
        if (taskHandler != null) {
            taskHandler.postTask(task);
        }
    }

    /**
     * errcode 0 posts message id 6, then releases the hotspot and restores the saved network; any
     * other errcode is posted as an error; a null model, such as one parsed from a null reply,
     * posts nothing.
     */
    public void handleNetInfoResult(FCResData<FCResNetInfo> model) {
        LogPrinter.i(TAG, "Ap配网 apStep6_ConnectNetSuccess 开始轮训token---->");
        if (model != null) {
            if (model.errcode == 0) {
                ModelMsg msg = ModelMsg.obtain();
                msg.id = 6;
                getLiveData().postValue(msg);
                releaseHotspot(productScanName, savedWifiId, savedWifiPassword);
            } else {
                postErrorCode(model.errcode);
            }
        }
    }

    private void postPublicKeyMessage(String data) {
        if (data == null) {
            return;
        }
        ModelMsg msg = ModelMsg.obtain();
        msg.id = 5;
        msg.data = data;
        getLiveData().postValue(msg);
    }

    /**
     * Status ids go through dispatchValue, whereas results and errors in this class use postValue.
     */
    private void setStatusMessage(int id) {
        ModelMsg msg = ModelMsg.obtain();
        msg.id = id;
        getLiveData().dispatchValue(msg);
    }

    /**
     * Every failure reaches observers as id -1, with the numeric code in data.
     */
    private void postErrorCode(int code) {
        ModelMsg msg = ModelMsg.obtain();
        msg.id = -1;
        msg.data = code;
        getLiveData().postValue(msg);
    }

    /**
     * On Android Q and later this only logs, leaving reconnection to the system; earlier versions
     * ask WifiHelper to join the saved network. An empty id skips both.
     */
    private void restoreWifiConnection(String id, String pwd) {
        if (SdkVersionUtils.hasQ()) {
            if (!TextUtils.isEmpty(id)) {
                LogPrinter.d("自动切换wifiChange，是api29以上版本。需系统自动回连可访问外网的网络 wifiId：" + id);
            }
        } else if (!TextUtils.isEmpty(id)) {
            LogPrinter.d("自动切换wifiChange，自动回连之前的可访问外网的网络 wifiId：" + id);
            WifiHelper.getInstance().connectAp(id, pwd);
        }
    }

    @Override
    public void stopConnect() {
        // Releases the hotspot and restores the saved network but keeps the controller and
        // handlers for a later start; the TaskRegistry is left as it is.
        releaseHotspot(productScanName, savedWifiId, savedWifiPassword);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
        }
    }

    public void releaseHotspot(String prefix, String id, String pwd) {
        // Releases the hotspot socket by prefix, disconnects the hotspot and the socket, then
        // restores the earlier network; it does nothing at all, not even the restore, once destroy
        // has cleared the controller.
        LogPrinter.d("releaseHotpot 释放设备热点 MainThread:" + (Looper.myLooper() == Looper.getMainLooper()));
        if (networkController != null) {
            releaseHotspotSocket(prefix);
            networkController.disconnectHotspot();
            networkController.disconnectSocket();
            restoreWifiConnection(id, pwd);
        }
    }

    @Override
    public FCDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void destroy() {
        TaskRegistry.getInstance().clear();
        if (networkController != null) {
            releaseHotspotSocket(productScanName);
            networkController.disconnectSocket();
            networkController.removeSocketListener(socketListener);
            networkController = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (taskHandler != null) {
            taskHandler.removeCallbacksAndMessages(null);
            taskHandler = null;
        }
        MainThreadHandler.instance.removeListener(6, wifiStateReceiver);
    }

    private void startRetryTask() {
        // The first attempt runs after the task's 5 second delay, and the task reposts itself from
        // there.
        retryTask = new RetryTask();
        if (handler != null) {
            handler.postDelayed(retryTask, retryTask.retryDelayMs);
        }
    }

    /**
     * Called once a hotspot IP is in hand; nulling retryTask also stops a RetryTask that is
     * already running from posting itself again.
     */
    public void stopRetryTask() {
        if (retryTask != null) {
            if (handler != null) {
                handler.removeCallbacks(retryTask);
            }
            retryTask = null;
        }
    }

    /**
     * Android Q and later release through releaseSocket and earlier versions through release, both
     * keyed by the scan name prefix.
     */
    private void releaseHotspotSocket(String prefix) {
        if (networkController != null) {
            if (SdkVersionUtils.hasQ()) {
                networkController.releaseSocket(prefix);
            } else {
                networkController.release(prefix);
            }
        }
    }

    /**
     * Pre-Q socket retry: each failure bumps retryCount and schedules a new socket to dynamicIp 2
     * seconds later, up to 10 retries, and the 11th failure posts error 2004. A success resets the
     * count to 0. If dynamicIp is still null, the retry opens no socket.
     */
    private void retryConnect() {
        int maxRetryCount = 10;
        if (++retryCount <= maxRetryCount) {
            LogPrinter.e("链接socket失败，开始重试 " + retryCount);
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogPrinter.e("链接socket失败，重试IP： " + dynamicIp);
                        if (dynamicIp != null && networkController.createSocket(dynamicIp) != null) {
                            networkController.notifyConnected();
                        }
                    }
                }, 2 * 1000);
            }
        } else {
            LogPrinter.e("链接socket失败，重试失败了 " + retryCount);
            postErrorCode(2004);
        }
    }

    /**
     * On Android Q and later a failed socket stops the whole connection first, then logs a cause
     * matched in the upper-cased reason; for example, "connect failed: ECONNREFUSED" hits the
     * third branch. It then posts 20 and re-arms the broadcast receiver if an IP had been derived,
     * or posts 2004 if not. A null reason counts as empty and matches nothing.
     */
    private void handleCompatConnectFailure(String reason) {
        LogPrinter.e("链接socket失败，compat api 29 连接失败");
        stopConnect();
        String error = reason == null ? "" : reason.toUpperCase();
        if (error.contains("ECONNABORTED")) {
            LogPrinter.e(TAG, "Socket连接失败，原因：系统拒绝连接热点(连接后马上断开)，导致Socket失败。解决：进入系统wifi列表连接热点");
        } else if (error.contains("EHOSTUNREACH")) {
            LogPrinter.e(TAG, "Socket连接失败，原因：路由不可达，由于过多连接没有外网的热点，可能处于安全考虑系统拦截。解决：进入WiFi列表页面手动连接");
        } else if (error.contains("ECONNREFUSED")) {
            LogPrinter.e(TAG, "Socket连接失败，原因：有可能是该ip与端口对应的服务端监听线程没有成功开启或者已经崩溃。解决：设备reset或重新上电进入配网模式");
        }
        if (dynamicIp != null) {
            resetWifiReceiver();
            postErrorCode(20);
        } else {
            postErrorCode(2004);
        }
    }

    private void handleSocketAbort(String reason) {
        // Only on Android Q and later, and only for a reason containing SOFTWARE CAUSED CONNECTION
        // ABORT in any letter case, is the connection stopped and 20 posted. Every other
        // disconnection, including one with no exception, posts 2007 and leaves the connection in
        // place.
        if (SdkVersionUtils.hasQ() && reason != null && reason.toUpperCase().contains("SOFTWARE CAUSED CONNECTION ABORT")) {
            LogPrinter.e(TAG, "Socket连接失败，原因：系统连接热点(Socket连接后马上断开)，导致Socket失败。解决：进入系统wifi列表连接热点");
            stopConnect();
            postErrorCode(20);
        } else {
            postErrorCode(2007);
        }
    }

    private void resetWifiReceiver() {
        // Removing before adding keeps repeated calls from registering the receiver twice.
        MainThreadHandler.instance.removeListener(6, wifiStateReceiver);
        MainThreadHandler.instance.addListener(6, wifiStateReceiver);
    }

    private void unregisterWifiReceiver() {
        MainThreadHandler.instance.removeListener(6, wifiStateReceiver);
    }

    /**
     * Q-path callback for connectWifi: once the network is available, it opens and binds a socket,
     * then hands that socket to the task registered under key 105, if any, leaving the entry in
     * the registry.
     */
    private class TransportNetworkCallback implements ConnectCallback {

        @Override
        public void onAvailable(Network network) {
            Socket socket = createSocket(network);
            if (socket == null) {
                return;
            }
            TaskInfo taskInfo = TaskRegistry.getInstance().getTask(105);
            if (taskInfo != null) {
                LogPrinter.i(TAG, "TransportNetWorkCallback ApTaskQueue take TASK_KEY_CHANGE_DEVICE_SSID");
                DeviceResult result = new DeviceResult();
                result.data = socket;
                taskInfo.callback.onResult(result);
            }
        }

        @Override
        public void onUnavailable() {
            LogPrinter.i(TAG, "onUnavailable API 设备热点连接失败，返回结果给上层业务");
            // The device network could not be obtained, which is reported as error 2005.
            postErrorCode(2005);
        }
    }

    private void cancelWifiCheck() {
        if (handler != null) {
            // Called once the Wi-Fi check has found the device SSID, so no queued check runs after
            // it.
            handler.removeCallbacks(wifiCheckTask);
        }
    }

    /**
     * Derives the device IP, stores it in dynamicIp and opens a socket through the controller. On
     * Lollipop and later the socket is bound to the given network, so its traffic uses the hotspot
     * rather than the default network. A bind failure is only logged and the socket is still
     * returned; a null controller or network returns null before any IP is derived.
     */
    private Socket createSocket(Network network) {
        if (networkController == null) {
            return null;
        }
        if (network == null) {
            return null;
        }
        String dynamicIP = LogDirUtils.getDynamicIp(AppContextHolder.getApplication(), "1");
        LogPrinter.d("SocketConnect", "createSocket DynamicIp:" + dynamicIP);
        this.dynamicIp = dynamicIP;
        Socket socket = this.networkController.createSocket(dynamicIP);
        if (socket != null) {
            try {
                LogPrinter.i("SocketConnect", "onCreatedSocket bindSocket start thread:" + Thread.currentThread().getName());
                if (SdkVersionUtils.hasLollipop()) {
                    network.bindSocket(socket);
                }
                LogPrinter.i("SocketConnect", "onCreatedSocket bindSocket end thread:" + Thread.currentThread().getName());
            } catch (IOException e) {
                e.printStackTrace();
                LogPrinter.e("onCreatedSocket e " + e.getMessage());
            }
        }
        return socket;
    }

    /**
     * Requests the hotspot network through the controller and, once a socket exists for it, marks
     * the controller connected; a null socket or network leaves it unconnected.
     */
    private void connectViaWifiCallback() {
        if (networkController == null) {
            return;
        }
        networkController.connectWithCallback(new ConnectCallback() {

            @Override
            public void onAvailable(Network network) {
                LogPrinter.i(TAG, "changeHotspotSuccessWithWiFiList onAvailable API 设备热点连接成功");
                Socket socket = createSocket(network);
                if (socket == null || network == null) {
                    return;
                }
                try {
                    if (SdkVersionUtils.hasLollipop()) {
                        network.bindSocket(socket);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                networkController.notifyConnected();
            }

            @Override
            public void onUnavailable() {
                LogPrinter.i(TAG, "onUnavailable API 设备热点连接失败，返回结果给上层业务");
                postErrorCode(2005);
            }
        });
    }

    /**
     * Pre-Q reconnect loop: each run asks WifiHelper to join the device SSID with an empty
     * password and reposts itself every 5 seconds. attempts counts from 0, so runs 0 to 4 connect
     * (five tries in all), and the sixth run, about 30 seconds after the start, posts error 2006
     * and stops.
     */
    class RetryTask implements Runnable {

        private long retryDelayMs = 5 * 1000;
        private int attempts;

        @Override
        public void run() {
            if (attempts > 4) {
                LogPrinter.i(TAG, "设备热点还未连接成功，结束重试，返回错误给上层");
                postErrorCode(2006);
                return;
            }
            LogPrinter.i(TAG, "设备热点还未连接成功，继续连接");
            WifiHelper.getInstance().connectAp(mScanApInfo.SSID, "");
            // Rescheduling stops once stopRetryTask has nulled retryTask or destroy has nulled the
            // handler.
            if (handler != null && retryTask != null) {
                handler.postDelayed(this, retryTask.retryDelayMs);
            }
            attempts++;
        }
    }

    /**
     * 热点回调
     */
    private class HotspotCallback implements DeviceResultCallback {

        /**
         * Reacts to the controller's hotspot result. On Android Q and later, a Socket in the
         * result means the link is ready, and any other non-null data falls back to
         * connectViaWifiCallback. Before Q it starts polling for a usable IP. Null data or missing
         * scan info ends it.
         */
        @Override
        public void onResult(DeviceResult data) {
            if (mScanApInfo == null) {
                return;
            }
            if (data == null || data.data == null) {
                return;
            }
            if (SdkVersionUtils.hasQ()) {
                if (data.data instanceof Socket) {
                    onHotspotReady();
                } else {
                    connectViaWifiCallback();
                }
            } else {
                scheduleIpCheck();
            }
        }

        /**
         * Polls the Wi-Fi connection 500 ms after the result, then once a second while the
         * converted address reads 0.0.0.0. When the address is set and the SSID contains the scan
         * name, it opens the socket and marks the controller connected; any other SSID, or null
         * connection info, ends the polling.
         */
        private void scheduleIpCheck() {
            if (handler != null) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WifiInfo connectionInfo = WifiHelper.getInstance().getConnectionInfo();
                        if (connectionInfo != null) {
                            String ipAddress = LogDirUtils.intToIp(connectionInfo.getIpAddress());
                            if (ipAddress.contains("0.0.0.0")) {
                                LogPrinter.e(TAG, "动态获取IP无效，需要进入循环获取...");
                                handler.postDelayed(this, 1000);
                            } else if (connectionInfo.getSSID().contains(productScanName)) {
                                Socket socket = connectHotspotSocket(connectionInfo.getIpAddress());
                                if (socket != null && networkController != null) {
                                    networkController.notifyConnected();
                                }
                            }
                        }
                    }
                }, 500);
            }
        }

        private void onHotspotReady() {
            if (networkController != null) {
                networkController.notifyConnected();
            }
        }

        private Socket connectHotspotSocket(int address) {
            if (networkController == null) {
                return null;
            }
            stopRetryTask();
            String staticIP = LogDirUtils.intToIp(address);
            LogPrinter.i(TAG, "设备热点的原始address：" + address + " 转换后IP：" + staticIP);
            String dynamicIP = LogDirUtils.getDynamicIp(AppContextHolder.getApplication(), staticIP, "1");
            if (!dynamicIP.contains("192.168")) {
                LogPrinter.i(TAG, String.format("获取的系统IP存在问题：%s，转换后：%s", dynamicIP, "192.168.0.1"));
                dynamicIP = "192.168.0.1";
            } else {
                LogPrinter.i(TAG, "动态转换后的IP：" + dynamicIP);
            }
            ApConnectModelImpl.this.dynamicIp = dynamicIP;
            return networkController.createSocket(dynamicIP);
        }
    }

    /**
     * Posted by wifiStateReceiver on each CONNECTED network-state broadcast.
     */
    Runnable wifiCheckTask = new Runnable() {

        @Override
        public void run() {
            checkWifiConnection();
        }

        private void checkWifiConnection() {
            WifiInfo info = WifiHelper.getInstance().getConnectionInfo();
            if (info != null) {
                String currentSsid = info.getSSID();
                // WifiInfo.getSSID wraps UTF-8 names in double quotes, which are stripped before
                // isMatcher; the later contains check uses the raw quoted value.
                if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
                    currentSsid = currentSsid.replaceAll("\"", "");
                }
                LogPrinter.i(TAG, "------WIFI------->CONNECTED cur ssid:" + currentSsid);
                // Only an SSID that isMatcher accepts and that contains the scan name cancels the
                // check and hands the IP to the task under key 105. That task is removed from the
                // registry, so a second broadcast finds nothing.
                if (ConnectHelper.isMatcher(currentSsid)) {
                    if (info.getSSID().contains(productScanName)) {
                        cancelWifiCheck();
                        TaskInfo taskInfo = TaskRegistry.getInstance()
                                .unregister(105);
                        if (taskInfo != null) {
                            LogPrinter.i(TAG, "WiFiBroadcast ApTaskQueue take TASK_KEY_CHANGE_DEVICE_SSID");
                            DeviceResult result = new DeviceResult();
                            result.data = info.getIpAddress();
                            taskInfo.callback.onResult(result);
                        }
                    } else {
                        LogPrinter.i(TAG, String.format("准备配网的ap device %s， 选中的ap device %s", productScanName, info.getSSID()));
                    }
                }
            }
        }
    };

    /**
     * Registered on MainThreadHandler under id 6 by resetWifiReceiver; each CONNECTED broadcast
     * posts wifiCheckTask when a scan name and handler exist. Any exception, for example a payload
     * that is not an Intent, is swallowed, and the method always returns false.
     */
    ConsumableListener wifiStateReceiver = new ConsumableListener(1) {

        @Override
        public boolean onConsume(int what, Object payload) {
            try {
                Intent intent = (Intent) payload;
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        if (productScanName != null && handler != null) {
                            handler.post(wifiCheckTask);
                        }
                    }
                }
            } catch (Exception ignore) {
            }
            return false;
        }
    };

    /**
     * Socket监听
     */
    class SocketListener implements SocketManager.SocketCallback {

        /**
         * A successful connection clears the retry count; failures and disconnections go to the
         * version-specific handlers below.
         */
        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            LogPrinter.i(TAG, "------onSocketConnectionSuccess------->" + action);
            retryCount = 0;
        }

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            String error = "";
            if (e != null) {
                error = e.getMessage();
                LogPrinter.i(TAG, "------onSocketDisconnection------->" + e.getMessage());
            } else {
                LogPrinter.i(TAG, "------onSocketDisconnection------->");
            }
            handleSocketAbort(error);
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            String error = "";
            if (e != null) {
                error = e.getMessage();
                LogPrinter.i(TAG, "------onSocketConnectionFailed------->" + e.getMessage());
            } else {
                LogPrinter.i(TAG, "------onSocketConnectionFailed------->");
            }
            // Android Q and later give up at once through handleCompatConnectFailure; earlier
            // versions retry through retryConnect.
            if (SdkVersionUtils.hasQ()) {
                handleCompatConnectFailure(error);
            } else {
                retryConnect();
            }
        }

        @Override
        public void onSocketPacket(ConnectionInfo info, String action, ResponsePacket packet) {
            // Each packet is passed on with the current useByteSend flag, then the task handler is
            // told its current task has finished.
            if (resultListener != null) {
                resultListener.setUseByteSend(useByteSend);
                resultListener.onReceiveData(packet.getData());
            }
            if (taskHandler != null) {
                taskHandler.finishTask();
            }
        }

        @Override
        public void onSocketData(ConnectionInfo info, String action, ReceivedData receivedData) {
            // Raw data is always decoded as UTF-8; useByteSend is only passed along to the
            // listener.
            byte[] data = receivedData.getBytes();
            String text = new String(data, StandardCharsets.UTF_8);
            if (resultListener != null) {
                resultListener.setUseByteSend(useByteSend);
                resultListener.onTextReceived(text);
            }
        }

        @Override
        public void onSocketEvent(ConnectionInfo info, SocketEvent event) {

        }
    }
}
