/*
 * Holds one int and a list of integers, and can be passed between components either by Java
 * serialization or through an Android Parcel. writeToParcel writes the int and then the list.
 * CREATOR rebuilds the object through the protected Parcel constructor, which reads them back in
 * that same order.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * wifi信道信息
 */
public class WifiConfigBean implements Parcelable, Serializable {

    private int freq;
    private List<Integer> method;

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public List<Integer> getMethod() {
        return method;
    }

    public void setMethod(List<Integer> method) {
        this.method = method;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; swapping either
        // side would misread every field.
        dest.writeInt(this.freq);
        dest.writeList(this.method);
    }

    public WifiConfigBean() {
    }

    protected WifiConfigBean(Parcel in) {
        this.freq = in.readInt();
        // Reading always fills a new ArrayList, so a list written as null comes back here as empty
        // rather than null.
        this.method = new ArrayList<Integer>();
        in.readList(this.method, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WifiConfigBean> CREATOR = new Parcelable.Creator<WifiConfigBean>() {
        @Override
        public WifiConfigBean createFromParcel(Parcel source) {
            return new WifiConfigBean(source);
        }

        @Override
        public WifiConfigBean[] newArray(int size) {
            return new WifiConfigBean[size];
        }
    };
}
