// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. One command write: the library answers it with the device's JSON reply.
package com.qihoo.ble.scan.data;

import com.qihoo.ble.scan.exception.BleException;

public class BleWriteRequest {
    public long timeout = 10_000L;
    public byte cmdId;
    public byte[] data;
    public boolean splitWrite;
    public ResponseCallback callback;
    public SendCallback sendCallback;

    public interface ResponseCallback {
        void onSuccess(String json);

        void onFailure(BleException exception);
    }

    public interface SendCallback {
        void onSent();
    }
}
