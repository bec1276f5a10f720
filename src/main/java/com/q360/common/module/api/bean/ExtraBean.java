/*
 * Wraps the wifi_config object of a device configuration so that it can be parceled or serialized
 * together with DeviceConfInfo2. Its one field is written with writeParcelable. It is read back
 * with WifiConfigBean's class loader, either through readFromParcel on an existing instance or
 * through the Parcel constructor that CREATOR calls.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExtraBean implements Parcelable , Serializable {


    /**
     * wifi_config : {"wifi_freq":0}
     */

    private WifiConfigBean wifi_config;

    public WifiConfigBean getWifi_config() {
        return wifi_config;
    }

    public void setWifi_config(WifiConfigBean wifi_config) {
        this.wifi_config = wifi_config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null wifi_config is written as a null marker and reads back as null.
        dest.writeParcelable(this.wifi_config, flags);
    }

    public void readFromParcel(Parcel source) {
        this.wifi_config = source.readParcelable(WifiConfigBean.class.getClassLoader());
    }

    public ExtraBean() {
    }

    protected ExtraBean(Parcel in) {
        this.wifi_config = in.readParcelable(WifiConfigBean.class.getClassLoader());
    }

    public static final Creator<ExtraBean> CREATOR = new Creator<ExtraBean>() {
        @Override
        public ExtraBean createFromParcel(Parcel source) {
            return new ExtraBean(source);
        }

        @Override
        public ExtraBean[] newArray(int size) {
            return new ExtraBean[size];
        }
    };
}
