// Stand-in for com.qihoo.ble, the vendor's Bluetooth LE library (not served by any registry): a plain
// stand-in radio (StandInRadio) that advertises a stand-in device and carries its GATT writes and
// notifications. A found device.
package com.qihoo.ble.scan.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.ble.scan.scanner.ScanResult;

public class BleDevice implements Parcelable {
    private final String name;
    private final String address;
    private final int rssi;

    public BleDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public static BleDevice convert(ScanResult result) {
        return new BleDevice(result.getName(), result.getAddress(), result.getRssi());
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /** The platform device for this address, or null without a Bluetooth adapter. */
    public BluetoothDevice getDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getRemoteDevice(address);
    }

    protected BleDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
