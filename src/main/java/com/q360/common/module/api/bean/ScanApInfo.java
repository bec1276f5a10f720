/*
 * Parcelable pair of a scanned Wi-Fi access point's SSID and capabilities string, written and read
 * in that order. There is no readFromParcel, so instances are rebuilt from a Parcel only through
 * CREATOR and the Parcel constructor.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描到的wifi ap
 */
public class ScanApInfo implements Parcelable  {

    public String SSID;
    public String capabilities;

    public ScanApInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SSID);
        dest.writeString(this.capabilities);
    }

    /**
     * Reads SSID before capabilities, matching writeToParcel.
     */
    protected ScanApInfo(Parcel in) {
        this.SSID = in.readString();
        this.capabilities = in.readString();
    }

    public static final Creator<ScanApInfo> CREATOR = new Creator<ScanApInfo>() {
        @Override
        public ScanApInfo createFromParcel(Parcel source) {
            return new ScanApInfo(source);
        }

        @Override
        public ScanApInfo[] newArray(int size) {
            return new ScanApInfo[size];
        }
    };
}
