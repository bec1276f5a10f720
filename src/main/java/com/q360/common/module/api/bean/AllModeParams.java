/*
 * Carries a category string, an integer Wi-Fi frequency value and a nested NetConfParams across
 * Android Parcels. writeToParcel, readFromParcel and the Parcel constructor all use one order:
 * string, int, then the nested parcelable. CREATOR rebuilds an instance through that constructor,
 * and readFromParcel refills an instance that already exists.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多响应模式、单响应模式参数打包
 */
public class AllModeParams implements Parcelable {

    private String category;
    private int wifi_freq;
    private NetConfParams netConfParams;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getWifi_freq() {
        return wifi_freq;
    }

    public void setWifi_freq(int wifi_freq) {
        this.wifi_freq = wifi_freq;
    }

    public NetConfParams getNetConfParams() {
        return netConfParams;
    }

    public void setNetConfParams(NetConfParams netConfParams) {
        this.netConfParams = netConfParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeInt(this.wifi_freq);
        // The nested params are written with their class name, or with a null marker when unset,
        // so a null field reads back as null.
        dest.writeParcelable(this.netConfParams, flags);
    }

    /**
     * Refills this object in place, in the same order writeToParcel uses; changing the order on
     * only one side would shift every later read.
     */
    public void readFromParcel(Parcel source) {
        this.category = source.readString();
        this.wifi_freq = source.readInt();
        this.netConfParams = source.readParcelable(NetConfParams.class.getClassLoader());
    }

    public AllModeParams() {
    }

    protected AllModeParams(Parcel in) {
        this.category = in.readString();
        this.wifi_freq = in.readInt();
        this.netConfParams = in.readParcelable(NetConfParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<AllModeParams> CREATOR = new Parcelable.Creator<AllModeParams>() {
        @Override
        public AllModeParams createFromParcel(Parcel source) {
            return new AllModeParams(source);
        }

        @Override
        public AllModeParams[] newArray(int size) {
            return new AllModeParams[size];
        }
    };
}
