/*
 * Runs a BLE Wi-Fi provisioning sequence and reports each stage to observers as a ModelMsg id on a
 * HandlerLiveData. The stages are connect, open notifications, read the firmware version, exchange
 * keys, then send the Wi-Fi credentials. GattCallback and NotifyCallback receive link events, and
 * VersionCallback, PublicKeyCallback and ConfigCallback receive the device's JSON replies to
 * written commands. Only the version reply chains on its own, into the key request; the caller
 * starts connect after setScanInfo, requestVersion after id 3 and sendWifiConfig after id 4.
 * bleDevice, secretKey, deviceInfo and retryCount are shared across these callbacks, and every
 * error goes out as id -1 with a numeric code after a disconnect.
 */
package com.q360.fastconnect.api.logic.ble;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.q360.common.module.LogPrinter;
import com.q360.common.module.crypto.KeyHelper;
import com.q360.common.module.api.bean.ScanDeviceInfo;
import com.q360.common.module.gson.GsonHelper;
import com.q360.common.module.sender.bean.FCResData;
import com.q360.common.module.sender.bean.FCResNetInfo;
import com.q360.common.module.sender.bean.FCResPublicKeyInfo;
import com.q360.fastconnect.api.annotation.ModelMsgHandler;
import com.q360.fastconnect.api.bean.FCDeviceInfo;
import com.q360.fastconnect.api.bean.ModelMsg;
import com.q360.fastconnect.api.logic.HandlerLiveData;
import com.qihoo.ble.scan.BleConnectManager;
import com.qihoo.ble.scan.BleGattHelper;
import com.qihoo.ble.scan.BleManager;
import com.qihoo.ble.scan.callback.BleGattCallback;
import com.qihoo.ble.scan.callback.BleNotifyCallback;
import com.qihoo.ble.scan.data.BleDevice;
import com.qihoo.ble.scan.data.BleWriteRequest;
import com.qihoo.ble.scan.exception.BleException;
import com.qihoo.ble.scan.exception.BleTimeoutException;
import com.qihoo.ble.scan.utils.BleLog;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BleConnectModelImpl extends ViewModel {
    private static final String TAG = BleConnectModelImpl.class.getSimpleName();
    private FCDeviceInfo deviceInfo;
    private Handler mHandler = new Handler();
    private GattCallback gattCallback = new GattCallback();
    private NotifyCallback notifyCallback = new NotifyCallback();
    /**
     * Maps a message id to the observer method annotated with that id; observe fills it.
     */
    private Map<Integer, Method> map = new HashMap<>();
    private HandlerLiveData liveData = new HandlerLiveData();
    private ApMessageBuilder protocolHelper = new ApMessageBuilder();
    private BleManager bleManager = new BleManager();
    private ScanDeviceInfo scanInfo;
    private Observer observer;
    private BleDevice bleDevice;
    private String secretKey;
    /**
     * Counts failed connection attempts for this instance; onConnectFailed reads it to cap
     * retries.
     */
    private int retryCount;

    public HandlerLiveData getLiveData() {
        return liveData;
    }

    /**
     * getMethods returns public methods, inherited ones included, so only public annotated
     * handlers are indexed. If two methods share an id, the later one in iteration order replaces
     * the earlier.
     */
    public void observe(LifecycleOwner owner, Observer observer) {
        getLiveData().observe(owner, observer);
        this.observer = observer;
        for (Method method : observer.getClass().getMethods()) {
            ModelMsgHandler annotation = method.getAnnotation(ModelMsgHandler.class);
            if (annotation != null) {
                int id = annotation.id();
                map.put(id, method);
            }
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        getLiveData().removeObservers(owner);
    }

    /**
     * Must run before connect, because connect passes the bleDevice set here.
     */
    public void setScanInfo(ScanDeviceInfo scanInfo) {
        this.scanInfo = scanInfo;
        this.bleDevice = scanInfo.getBleDevice();
    }

    /**
     * 开始连接蓝牙
     */
    public void connect() {
        LogPrinter.i("BleConnectTag", "开始蓝牙连接----------");
        connectDevice(bleDevice);
    }

    /**
     * 请求固件版本
     */
    public void requestVersion() {
        LogPrinter.i("BleConnectTag", "准备获取设备版本号----------");
        // The timeout is 2 * 60 * 1000 = 120000 ms, two minutes, for command 1. A successful reply
        // leads on to requestPublicKey without any call from the caller.
        sendCommandWithTimeout((byte) 1, protocolHelper.buildVersionRequest(), 2 * 60 * 1000L, new VersionCallback());
    }

    /**
     * 准备交换密钥
     */
    public void requestPublicKey(String msg) {
        LogPrinter.i("BleConnectTag", "准备交换密钥----------");
        // Goes through sendCommand with timeout -1, which the timeout > 0 check skips, so the
        // request keeps BleWriteRequest's own default timeout.
        sendCommand((byte) 4, protocolHelper.buildPublicKeyRequest(), new PublicKeyCallback());
    }

    /**
     * 准备发送ssid和pwd
     */
    public void sendWifiConfig(String ssid, String pwd, String token, int time) {
        LogPrinter.i("BleConnectTag", "准备发送激活ssid和pwd----------");
        LogPrinter.i(TAG, String.format("[FC] config send BLE code:%s", token));
        // secretKey is set only by PublicKeyCallback, so this should follow message id 4. The send
        // callback posts id 5 once the bytes are written, before the device's reply triggers
        // ConfigCallback.
        sendCommandWithCallbacks((byte) 2, protocolHelper.buildConfigRequest(ssid, pwd, secretKey, token, time), 2 * 60 * 1000L, new ConfigCallback(), new BleWriteRequest.SendCallback() {
            @Override
            public void onSent() {
                notifyConfigSent();
            }
        });
    }

    private void notifyConfigSent() {
        ModelMsg msg = ModelMsg.obtain();
        msg.id = 5;
        // Unlike most messages here, this uses setValue, which LiveData requires to be called on
        // the main thread.
        getLiveData().setValue(msg);
    }

    private void notifyConfigDone() {
        ModelMsg msg = ModelMsg.obtain();
        msg.id = 6;
        getLiveData().setValue(msg);
    }

    /**
     * A null reply returns without any message. errcode 0 posts id 6, errcode 1 maps to 1002, and
     * any other nonzero code to 1001. If parsing yields null, nothing is posted.
     */
    public void handleConfigResult(String json) {
        if (json == null) {
            return;
        }
        LogPrinter.i("BleConnectTag", "配网成功，设备端通知客户端可以拉取token信息了----------");
        // 读取结果
        Type type = new TypeToken<FCResData<FCResNetInfo>>() {
        }.getType();
        FCResData<FCResNetInfo> data = GsonHelper.getInstance().fromJson(json, type);
        if (data != null) {
            if (data.errcode == 0) {
                notifyConfigDone();
            } else {
                postError(data.errcode == 1 ? 1002 : 1001);
            }
        }
    }

    /**
     * Disconnects first, then posts id -1 with the error code as data, so observers learn of the
     * failure after the link teardown has been requested.
     */
    private void postError(int id) {
        // 结束处理
        disconnect();
        ModelMsg msg = ModelMsg.obtain();
        msg.id = -1;
        msg.data = id;
        getLiveData().postValue(msg);
    }


    public void disconnect() {
        if (bleDevice != null) {
            BleConnectManager.getInstance().disconnect(bleDevice);
        }
    }

    /**
     * Clearing the handler drops any write still waiting in its 50 ms delay, so it cannot reach
     * bleManager after destroy.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bleManager != null) {
            bleManager.destroy();
        }
        if (bleDevice != null) {
            BleConnectManager.getInstance().disconnect(bleDevice);
            BleConnectManager.getInstance().destroy();
        }
    }

    public FCDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    private void sendCommand(byte cmdId, Object info, BleWriteRequest.ResponseCallback callback) {
        sendCommandWithTimeout(cmdId, info, -1, callback);
    }

    private void sendCommandWithTimeout(byte cmdId, Object bean, long timeout, BleWriteRequest.ResponseCallback callback) {
        sendCommandWithCallbacks(cmdId, bean, timeout, callback, null);
    }

    /**
     * A null bean returns silently, and neither callback is ever called. The bean is serialized to
     * JSON bytes and sent in split packets.
     */
    private void sendCommandWithCallbacks(byte cmdId, Object bean, long timeout, BleWriteRequest.ResponseCallback callback, BleWriteRequest.SendCallback sendCallback) {
        if (bean == null) {
            return;
        }
        byte[] bytes = toBytes(bean);
        LogPrinter.i(TAG + "-----------write--bytes-length-->", String.valueOf(bytes.length));
        // With no write characteristic the request is only logged. No error is posted, so
        // observers get no message for this command.
        if (BleGattHelper.findWriteCharacteristic(bleDevice) != null) {
            BleWriteRequest write = new BleWriteRequest();
            if (timeout > 0) {
                write.timeout = timeout;
            }
            write.cmdId = cmdId;
            write.data = bytes;
            write.splitWrite = true;
            write.callback = callback;
            write.sendCallback = sendCallback;
            enqueueWrite(write);
        } else {
            BleLog.e("not found ble gatt write characteristic!!!");
        }
    }

    /**
     * The no-argument Handler runs on the looper of the thread that built this object, so every
     * write is started from that thread 50 ms after being queued.
     */
    private void enqueueWrite(BleWriteRequest write) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bleManager.write(bleDevice, write);
            }
        }, 50);
    }

    private byte[] toBytes(Object bean) {
        String json = GsonHelper.getInstance().toJson(bean);
        LogPrinter.e(TAG + "----------object2bytes--->", json);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return json.getBytes();
    }

    public void connectDevice(BleDevice bleDevice) {
        BleConnectManager.getInstance().connect(bleDevice, gattCallback);
    }

    /**
     * A timeout maps to 1007 and any other write failure to 1004; both end in postError.
     */
    private void handleWriteFailure(BleException exception) {
        BleLog.e("onWriteFailure--------exception:" + exception.toString());
        int code = 1007;
        if (!(exception instanceof BleTimeoutException)) {
            code = 1004;
        }
        postError(code);
    }

    class GattCallback extends BleGattCallback {
        @Override
        public void onServicesReady() {
            ModelMsg msg = ModelMsg.obtain();
            // Id 1 tells observers the GATT services are discovered.
            msg.id = 1;
            getLiveData().postValue(msg);
        }

        @Override
        public void onConnectFailed(BleDevice bleDevice, BleException exception) {
            // Example: a timeout gives 1006, and retryCount goes 1, 2 and 3 on three failures,
            // each causing a disconnect and reconnect. The fourth timeout fails the check and
            // posts 1006. A non-timeout failure gives 1003, still increments retryCount, and is
            // posted at once.
            int code = 1003;
            if (exception instanceof BleTimeoutException) {
                code = 1006;
            }
            retryCount++;
            // only timeouts are retried, at most three times
            if (retryCount <= 3 && code == 1006) {
                LogPrinter.i("BleConnectTag", "链接失败， 开始重试 count:" + retryCount);
                disconnect();
                connectDevice(bleDevice);
            } else {
                LogPrinter.i("BleConnectTag", "链接失败， err code " + code);
                // 连接失败
                postError(code);
            }
        }

        @Override
        public void onConnected(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
            LogPrinter.i("BleConnectTag", "链接成功，status " + status + " 准备openNotify----------");
            // 链接成功
            bleManager.openNotify(bleDevice, notifyCallback);
        }

        @Override
        public void onDisconnected(boolean isActive, BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogPrinter.i("BleConnectTag", "链接已断开， status " + status);
            // A disconnect posts id 2 with the GATT status as data, without going through
            // postError.
            ModelMsg msg = ModelMsg.obtain();
            msg.id = 2;
            msg.data = status;
            getLiveData().postValue(msg);
        }
    }

    class NotifyCallback extends BleNotifyCallback {
        @Override
        public void onNotifyOpened() {
            LogPrinter.i("BleConnectTag", "openNotify 成功----------");
            ModelMsg msg = ModelMsg.obtain();
            // Id 3 signals the channel is ready, and the caller is expected to call
            // requestVersion.
            msg.id = 3;
            getLiveData().postValue(msg);
        }

        @Override
        public void onNotifyFailed(BleException exception) {
            LogPrinter.i("BleConnectTag", "openNotify 失败----------");
            postError(1005);
        }

        @Override
        public void onDataReceived(byte[] data) {
        }
    }

    class VersionCallback implements BleWriteRequest.ResponseCallback {
        @Override
        public void onSuccess(String json) {
            LogPrinter.i("BleConnectTag", "获取设备版本号 成功----------");
            // version
            Type type = new TypeToken<FCResData<FCDeviceInfo>>() {
            }.getType();
            // Replies are parsed as FCResData with the payload type chosen by the command this
            // callback belongs to.
            FCResData<FCDeviceInfo> data = GsonHelper.getInstance().fromJson(json, type);
            if (data != null && data.data != null) {
                FCDeviceInfo deviceInfo = data.data;
                BleConnectModelImpl.this.deviceInfo = deviceInfo;
                int bleLen = deviceInfo.getBle_len();
                // The packet size is raised only when the device reports more than 20. For
                // example, ble_len 180 sets 180, while 20 or less leaves the manager's current
                // size.
                if (bleLen > 20) {
                    LogPrinter.i("onSocketReadResponse ble len:" + bleLen);
                    BleConnectManager.getInstance().setPacketSize(deviceInfo.getBle_len());
                }
                // 请求secret
                requestPublicKey(json);
            } else {
                // Missing data is only logged: no error is posted and the sequence does not move
                // on.
                LogPrinter.d("ble 配网，获取版本信息json异常 json:" + json);
            }
        }

        @Override
        public void onFailure(BleException exception) {
            LogPrinter.i("BleConnectTag", "获取设备版本号 失败----------" + exception.toString());
            BleLog.e("Action Version callback exception:" + exception.toString());
            postError(1004);
        }
    }

    class PublicKeyCallback implements BleWriteRequest.ResponseCallback {
        @Override
        public void onSuccess(String json) {
            LogPrinter.i("BleConnectTag", "准备交换密钥  成功----------");
            Type type = new TypeToken<FCResData<FCResPublicKeyInfo>>() {
            }.getType();
            FCResData<FCResPublicKeyInfo> bean = GsonHelper.getInstance().fromJson(json, type);
            if (bean != null && bean.data != null) {
                FCResPublicKeyInfo info = bean.data;
                String msg = info.code;
                // The shared key comes from the local key pair held by protocolHelper and the
                // device's returned code; sendWifiConfig later hands it to buildConfigRequest.
                secretKey = KeyHelper.generateShareKey(protocolHelper.getKeyPair(), msg);

                ModelMsg modelMsg = ModelMsg.obtain();
                modelMsg.id = 4;
                getLiveData().postValue(modelMsg);
            } else if (bean != null) {
                postError(1004);
            }
        }

        @Override
        public void onFailure(BleException exception) {
            LogPrinter.i("BleConnectTag", "准备交换密钥  失败----------" + exception.toString());
            // A timeout on the key request gives 1007, any other failure 1004.
            handleWriteFailure(exception);
        }
    }

    class ConfigCallback implements BleWriteRequest.ResponseCallback {
        @Override
        public void onSuccess(String json) {
            LogPrinter.i("BleConnectTag", "准备发送激活ssid和pwd 成功---------");
            // 读取激活结果
            handleConfigResult(json);
        }

        @Override
        public void onFailure(BleException exception) {
            LogPrinter.i("BleConnectTag", "准备发送激活ssid和pwd  失败----------" + exception.toString());
            // Handled like the key request: a timeout gives 1007, any other failure 1004.
            handleWriteFailure(exception);
        }
    }
}
