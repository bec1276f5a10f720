/*
 * Describes one device found by a scan: the scanned product name, an integer scan type, a BLE
 * device, a Wi-Fi access point and the matching DeviceConfInfo2. It is Parcelable and nests three
 * other Parcelables. Each is written with writeParcelable and read with its own class's loader, so
 * that class's CREATOR rebuilds it. The fields are package-private, so other classes in this
 * package can reach them without going through the setters.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.ble.scan.data.BleDevice;

/**
 * 扫描设备信息 模型
 */
public class ScanDeviceInfo implements Parcelable {


    /**
     * 扫描名称
     */
    String productScanName;

    /**
     * 扫描类型
     */
    int scanType;


    /**
     * May be null; a null is written as a null marker and reads back as null.
     */
    BleDevice bleDevice;

    ScanApInfo mScanApInfo;


    /**
     * 设备信息
     */
    DeviceConfInfo2 deviceInfo;

    public ScanDeviceInfo() {
    }

    @Override
    public String toString() {
        // Nested objects appear through their own toString output.
        return "ScanDeviceInfo{" +
                "productScanName='" + productScanName + '\'' +
                ", scanType=" + scanType +
                ", bleDevice=" + bleDevice +
                ", mScanApInfo=" + mScanApInfo +
                ", deviceInfo=" + deviceInfo +
                '}';
    }

    public String getProductScanName() {
        return productScanName;
    }

    public void setProductScanName(String productScanName) {
        this.productScanName = productScanName;
    }

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public ScanApInfo getScanApInfo() {
        return mScanApInfo;
    }

    public void setScanApInfo(ScanApInfo mScanApInfo) {
        this.mScanApInfo = mScanApInfo;
    }

    public DeviceConfInfo2 getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceConfInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor: string, int, then bleDevice, the
     * access point and the device info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productScanName);
        dest.writeInt(this.scanType);
        dest.writeParcelable(this.bleDevice, flags);
        dest.writeParcelable(this.mScanApInfo, flags);
        dest.writeParcelable(this.deviceInfo, flags);
    }

    /**
     * This class has no readFromParcel, so only CREATOR builds instances from a Parcel. Each
     * nested read uses that class's loader so that the matching CREATOR is found.
     */
    protected ScanDeviceInfo(Parcel in) {
        this.productScanName = in.readString();
        this.scanType = in.readInt();
        this.bleDevice = in.readParcelable(BleDevice.class.getClassLoader());
        this.mScanApInfo = in.readParcelable(ScanApInfo.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceConfInfo2.class.getClassLoader());
    }

    public static final Creator<ScanDeviceInfo> CREATOR = new Creator<ScanDeviceInfo>() {
        @Override
        public ScanDeviceInfo createFromParcel(Parcel source) {
            return new ScanDeviceInfo(source);
        }

        @Override
        public ScanDeviceInfo[] newArray(int size) {
            return new ScanDeviceInfo[size];
        }
    };
}
