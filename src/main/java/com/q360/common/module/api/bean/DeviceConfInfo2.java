/*
 * Describes a product's configuration: keys, names, icon and app links, connect method, a nested
 * Wi-Fi extra, two upload flags, a prefix, a template URL and the AP direct-control flag. It can
 * travel through Android Parcels and through Java serialization. writeToParcel, readFromParcel and
 * the Parcel constructor share one fixed order of fifteen values, so a new field has to be added
 * at the same position in all three. Two static helpers turn integer flags into booleans: one for
 * AP direct control and one for the frequency value.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 设备信息 JavaBean
 */
public class DeviceConfInfo2  implements Parcelable, Serializable  {

    /**
     * product_key : string
     * product_secret : string
     * product_name : string
     * app_name : string
     * icon : string
     * android_url : string
     * android_package : string
     * ios_url : string
     * connect_method : string
     * extra : {"wifi_config":{"wifi_freq":0}}
     */

    private String product_key;
    private String product_secret;
    private String product_name;
    private String app_name;
    private String icon;
    private String android_url;
    private String android_package;
    private String ios_url;
    private String connect_method;
    private ExtraBean extra;
    private int upload_log_flag;
    private int upload_ota_flag;
    private String prefix;
    private String template_url;

    /**
     * 是否支持AP直连控制， 0不支持， 1支持。
     */
    private int ap_ptp_control_flag;

    /**
     * A null config gives false, and only a flag of exactly 1 gives true; 0 or any other value,
     * such as 2, counts as unsupported.
     */
    public static boolean isSupportP2PControl( DeviceConfInfo2 deviceConfInfo){
        return deviceConfInfo != null && deviceConfInfo.getAp_ptp_control_flag() == 1;
    }

    /**
     * Uses no instance state and returns true only when the value passed is 2, so 0 (the value in
     * the extra sample) and 1 both give false.
     */
    public static boolean isSupport5G(int wifi_req) {

        return wifi_req == 2;
    }


    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public int getAp_ptp_control_flag() {
        return ap_ptp_control_flag;
    }

    public void setAp_ptp_control_flag(int ap_ptp_control_flag) {
        this.ap_ptp_control_flag = ap_ptp_control_flag;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getProduct_secret() {
        return product_secret;
    }

    public void setProduct_secret(String product_secret) {
        this.product_secret = product_secret;
    }

    public String getProduct_name() {
        return product_name;
    }

    @Override
    public String toString() {
        // Builds a debug string from the string fields and extra only. The upload flags,
        // template_url and ap_ptp_control_flag are left out, so they never show in this output.
        return "DeviceConfInfo2{" +
                "product_key='" + product_key + '\'' +
                ", product_secret='" + product_secret + '\'' +
                ", product_name='" + product_name + '\'' +
                ", app_name='" + app_name + '\'' +
                ", icon='" + icon + '\'' +
                ", android_url='" + android_url + '\'' +
                ", android_package='" + android_package + '\'' +
                ", prefix='" + prefix + '\'' +
                ", ios_url='" + ios_url + '\'' +
                ", connect_method='" + connect_method + '\'' +
                ", extra=" + extra +
                '}';
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getAndroid_package() {
        return android_package;
    }

    public void setAndroid_package(String android_package) {
        this.android_package = android_package;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getConnect_method() {
        return connect_method;
    }

    public void setConnect_method(String connect_method) {
        this.connect_method = connect_method;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public int getUpload_log_flag() {
        return upload_log_flag;
    }

    public void setUpload_log_flag(int upload_log_flag) {
        this.upload_log_flag = upload_log_flag;
    }

    public int getUpload_ota_flag() {
        return upload_ota_flag;
    }

    public void setUpload_ota_flag(int upload_ota_flag) {
        this.upload_ota_flag = upload_ota_flag;
    }

    /**
     * Leaves every field null or 0, and isSupportP2PControl treats the resulting 0 flag as
     * unsupported.
     */
    public DeviceConfInfo2() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.product_key);
        dest.writeString(this.product_secret);
        dest.writeString(this.product_name);
        dest.writeString(this.app_name);
        dest.writeString(this.icon);
        dest.writeString(this.android_url);
        dest.writeString(this.android_package);
        dest.writeString(this.ios_url);
        dest.writeString(this.connect_method);
        // The nested ExtraBean is written with its class name, or a null marker when absent, and
        // is read back with ExtraBean's class loader.
        dest.writeParcelable(this.extra, flags);
        dest.writeInt(this.upload_log_flag);
        dest.writeInt(this.upload_ota_flag);
        dest.writeString(this.prefix);
        dest.writeString(this.template_url);
        // The AP direct-control flag is written last, so every reader must read it last as well,
        // after template_url.
        dest.writeInt(this.ap_ptp_control_flag);
    }

    /**
     * Refills this object in place and must keep the exact read sequence of writeToParcel. For
     * example, swapping the reads of prefix and template_url would quietly exchange their
     * contents, because both are strings.
     */
    public void readFromParcel(Parcel source) {
        this.product_key = source.readString();
        this.product_secret = source.readString();
        this.product_name = source.readString();
        this.app_name = source.readString();
        this.icon = source.readString();
        this.android_url = source.readString();
        this.android_package = source.readString();
        this.ios_url = source.readString();
        this.connect_method = source.readString();
        this.extra = source.readParcelable(ExtraBean.class.getClassLoader());
        this.upload_log_flag = source.readInt();
        this.upload_ota_flag = source.readInt();
        this.prefix = source.readString();
        this.template_url = source.readString();
        this.ap_ptp_control_flag = source.readInt();
    }

    /**
     * CREATOR uses this constructor to build a fresh instance. It repeats the read sequence of
     * readFromParcel, so the two must change together.
     */
    protected DeviceConfInfo2(Parcel in) {
        this.product_key = in.readString();
        this.product_secret = in.readString();
        this.product_name = in.readString();
        this.app_name = in.readString();
        this.icon = in.readString();
        this.android_url = in.readString();
        this.android_package = in.readString();
        this.ios_url = in.readString();
        this.connect_method = in.readString();
        this.extra = in.readParcelable(ExtraBean.class.getClassLoader());
        this.upload_log_flag = in.readInt();
        this.upload_ota_flag = in.readInt();
        this.prefix = in.readString();
        this.template_url = in.readString();
        this.ap_ptp_control_flag = in.readInt();
    }

    /**
     * Android looks up this static field to unparcel the class; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<DeviceConfInfo2> CREATOR = new Creator<DeviceConfInfo2>() {
        @Override
        public DeviceConfInfo2 createFromParcel(Parcel source) {
            return new DeviceConfInfo2(source);
        }

        @Override
        public DeviceConfInfo2[] newArray(int size) {
            return new DeviceConfInfo2[size];
        }
    };


}
