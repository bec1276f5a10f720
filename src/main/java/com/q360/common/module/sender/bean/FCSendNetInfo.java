/*
 * Holds network settings to be sent: region, three ports, Wi-Fi name and password, a code, extra
 * text, time zone, mode and timestamp. It moves between Android components as a Parcelable,
 * written and read field by field in one fixed order. toContent builds a small JSON string from
 * just four of the fields. Getters and setters are plain field access with no checks.
 */
package com.q360.common.module.sender.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送网络信息类
 */
public class FCSendNetInfo implements Parcelable {
    private String region;
    private int fc_port;
    private int iot_tls_port;
    private int iot_port;
    private String wifi_ssid;
    private String wifi_psk;
    private String code;
    private String extra;
    private int timezone;
    private int mode;
    /**
     * Parceled, but neither toString nor toContent includes it.
     */
    private long timestamp;

    @Override
    public String toString() {
        return "FCSendNetInfo{" +
                "region='" + region + '\'' +
                ", fc_port=" + fc_port +
                ", iot_tls_port=" + iot_tls_port +
                ", iot_port=" + iot_port +
                ", wifi_ssid='" + wifi_ssid + '\'' +
                ", wifi_psk='" + wifi_psk + '\'' +
                ", code='" + code + '\'' +
                ", extra='" + extra + '\'' +
                ", timezone=" + timezone +
                ", mode=" + mode +
                '}';
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimeZone(int timezone) {
        this.timezone = timezone;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Leaves every field at its default, null for strings and 0 for numbers, until the setters
     * run.
     */
    public FCSendNetInfo() {
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getFc_port() {
        return fc_port;
    }

    public void setFc_port(int fc_port) {
        this.fc_port = fc_port;
    }

    public int getIot_tls_port() {
        return iot_tls_port;
    }

    public void setIot_tls_port(int iot_tls_port) {
        this.iot_tls_port = iot_tls_port;
    }

    public int getIot_port() {
        return iot_port;
    }

    public void setIot_port(int iot_port) {
        this.iot_port = iot_port;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public String getWifi_psk() {
        return wifi_psk;
    }

    public void setWifi_psk(String wifi_psk) {
        this.wifi_psk = wifi_psk;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    /**
     * Reads in exactly the order writeToParcel writes: region, three ports, ssid, psk, code,
     * extra, timezone, mode, timestamp. Adding or moving a field on one side only shifts every
     * later value.
     */
    protected FCSendNetInfo(Parcel in) {
        region = in.readString();
        fc_port = in.readInt();
        iot_tls_port = in.readInt();
        iot_port = in.readInt();
        wifi_ssid = in.readString();
        wifi_psk = in.readString();
        code = in.readString();
        extra = in.readString();
        timezone = in.readInt();
        mode = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays when unparceling; array slots
     * start null.
     */
    public static final Creator<FCSendNetInfo> CREATOR = new Creator<FCSendNetInfo>() {
        @Override
        public FCSendNetInfo createFromParcel(Parcel in) {
            return new FCSendNetInfo(in);
        }

        @Override
        public FCSendNetInfo[] newArray(int size) {
            return new FCSendNetInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Must mirror the Parcel constructor field for field; a null string is written as null and
        // read back as null.
        parcel.writeString(region);
        parcel.writeInt(fc_port);
        parcel.writeInt(iot_tls_port);
        parcel.writeInt(iot_port);
        parcel.writeString(wifi_ssid);
        parcel.writeString(wifi_psk);
        parcel.writeString(code);
        parcel.writeString(extra);
        parcel.writeInt(timezone);
        parcel.writeInt(mode);
        parcel.writeLong(timestamp);
    }

    public String toContent() {
        // Only timezone, iot_port, mode and extra go in; region, the other ports, Wi-Fi fields,
        // code and timestamp are left out. A null extra adds no key, since JSONObject.put with a
        // null value removes that name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timezone", timezone);
            jsonObject.put("iot_port", iot_port);
            jsonObject.put("mode", mode);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            // With fixed names and int or String values, put has no failing case here; an
            // exception would only be printed and the object built so far returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
