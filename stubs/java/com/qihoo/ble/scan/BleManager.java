// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. Notify channel and command writes: each write goes to the stand-in
// peripheral, and its reply comes back through the write's callback (and the notify channel).
package com.qihoo.ble.scan;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.ble.scan.callback.BleNotifyCallback;
import com.qihoo.ble.scan.data.BleDevice;
import com.qihoo.ble.scan.data.BleWriteRequest;
import com.qihoo.ble.scan.exception.BleException;
import com.qihoo.ble.scan.exception.BleTimeoutException;

import java.nio.charset.StandardCharsets;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BleNotifyCallback notifyCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public boolean isBluetoothEnabled() {
        return StandInRadio.isEnabled();
    }

    public void openNotify(BleDevice device, final BleNotifyCallback callback) {
        if (device == null || !BleConnectManager.getInstance().isConnected(device)) {
            handler.post(() -> callback.onNotifyFailed(new BleException("not connected")));
            return;
        }
        notifyCallback = callback;
        handler.postDelayed(callback::onNotifyOpened, 3 * BleConnectManager.STEP_MS);
    }

    public void write(final BleDevice device, final BleWriteRequest request) {
        handler.post(() -> {
            if (device == null || !BleConnectManager.getInstance().isConnected(device)) {
                if (request.callback != null) {
                    request.callback.onFailure(new BleException("not connected"));
                }
                return;
            }
            if (request.sendCallback != null) {
                request.sendCallback.onSent();
            }
            StandInRadio.Peripheral peripheral = StandInRadio.peripheral();
            final String reply = peripheral == null ? null : peripheral.onWrite(request.cmdId, request.data);
            if (reply == null) {
                long timeout = request.timeout > 0 ? request.timeout : 10_000L;
                handler.postDelayed(() -> {
                    if (request.callback != null) {
                        request.callback.onFailure(new BleTimeoutException("no reply to cmd " + request.cmdId));
                    }
                }, timeout);
                return;
            }
            if (notifyCallback != null) {
                notifyCallback.onDataReceived(reply.getBytes(StandardCharsets.UTF_8));
            }
            if (request.callback != null) {
                request.callback.onSuccess(reply);
            }
        });
    }

    public void destroy() {
        notifyCallback = null;
        BleConnectManager.getInstance().destroy();
    }
}
