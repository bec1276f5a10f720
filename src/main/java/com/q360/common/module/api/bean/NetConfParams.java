/*
 * Bundles the parameters for starting network configuration: pk, sn, a SupportMode, a ConnectMode,
 * an integer actionMode and a third-party device id. Instances come from the constructors, from
 * the getNetConfigParams factory or from a Parcel, and they can also be serialized. The two enums
 * are parceled by ordinal, with -1 standing for null. The writing and reading sides must therefore
 * agree on the field order and also on the order of the enum constants.
 */
package com.q360.common.module.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.q360.common.module.api.ConnectMode;
import com.q360.common.module.api.SupportMode;

import java.io.Serializable;

/**
 * 响应模式参数打包
 *  ps: wifi单模， 需要 supportMode
 *  ps: 多模响应， 通过 AllModeParams 传值
 */

public class NetConfParams implements Parcelable,Serializable {
    private String pk;
    private String sn;
    private SupportMode supportMode;
    private ConnectMode connectMode;
    /**
     * Stays 0 for every constructor and for the factory that does not take an actionMode.
     */
    private int actionMode = 0;
    private String thirdPlatformDeviceId;


    protected NetConfParams(Parcel in) {
        this.pk = in.readString();
        this.sn = in.readString();
        int tmpSupportMode = in.readInt();
        // Maps the stored ordinal back to a constant. -1 gives null, 1 gives the second
        // SupportMode constant, and an index past the last constant throws
        // ArrayIndexOutOfBoundsException.
        this.supportMode = tmpSupportMode == -1 ? null : com.q360.common.module.api.SupportMode.values()[tmpSupportMode];
        int tmpConnectMode = in.readInt();
        this.connectMode = tmpConnectMode == -1 ? null : ConnectMode.values()[tmpConnectMode];
        this.actionMode = in.readInt();
        this.thirdPlatformDeviceId = in.readString();
    }

    public NetConfParams() {
    }

    /**
     * 默认 actionMode=0
     * @param pk        扫码获取 pk(productKey)
     * @param sn        扫码获取 sn
     * @param mode      配网模式 {@link SupportMode}
     */
    public NetConfParams(String pk, String sn, SupportMode mode) {
        this.pk = pk;
        this.sn = sn;
        this.supportMode = mode;
    }

    /**
     * 默认 thirdPlatformDeviceId=null
     * @param pk        扫码获取 pk(productKey)
     * @param sn        扫码获取 sn
     * @param mode      配网模式 {@link SupportMode}
     * @param actionMode scan解析 actionMode;
     */
    public NetConfParams(String pk, String sn, SupportMode mode, int actionMode) {
        this.pk = pk;
        this.sn = sn;
        this.supportMode = mode;
        this.actionMode = actionMode;
    }

    /**
     * @param pk        扫码获取 pk(productKey)
     * @param sn        扫码获取 sn
     * @param mode      配网模式 {@link SupportMode}
     * @param actionMode scan解析 actionMode;
     * @param thirdPlatformDeviceId 第三方平台设备id
     */
    public NetConfParams(String pk, String sn, SupportMode mode, int actionMode, String thirdPlatformDeviceId) {
        this.pk = pk;
        this.sn = sn;
        this.supportMode = mode;
        this.actionMode = actionMode;
        this.thirdPlatformDeviceId = thirdPlatformDeviceId;
    }

    /**
     * 手动配置入网参数时，需要页面将 输入的参数交付给SDK
     * @param pk    pk    (productKey)
     * @param mode  配网模式
     */
    public static NetConfParams getNetConfigParams(String pk, SupportMode mode){
        NetConfParams params = new NetConfParams();
        params.setPk(pk);
        params.setMode(mode);
        return params;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setMode(SupportMode mode) {
        this.supportMode = mode;
    }

    public SupportMode getMode() {
        return supportMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    public int getActionMode() {
        return actionMode;
    }

    /**
     * The deviceId accessors read and write the thirdPlatformDeviceId field.
     */
    public void setDeviceId(String thirdPlatformDeviceId) {
        this.thirdPlatformDeviceId = thirdPlatformDeviceId;
    }

    public String getDeviceId() {
        return thirdPlatformDeviceId;
    }

    public ConnectMode getConnectMode() {
        return connectMode;
    }

    /**
     * No constructor sets connectMode, so it stays null, and parcels as -1, until this setter is
     * called.
     */
    public void setConnectMode(ConnectMode connectMode) {
        this.connectMode = connectMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pk);
        dest.writeString(this.sn);
        // Each enum is written as its ordinal, so reordering the SupportMode or ConnectMode
        // constants changes what a stored value means; null is written as -1.
        dest.writeInt(this.supportMode == null ? -1 : this.supportMode.ordinal());
        dest.writeInt(this.connectMode == null ? -1 : this.connectMode.ordinal());
        dest.writeInt(this.actionMode);
        dest.writeString(this.thirdPlatformDeviceId);
    }

    /**
     * Refills this object in place with the same decoding as the Parcel constructor; both must
     * change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.pk = source.readString();
        this.sn = source.readString();
        int tmpSupportMode = source.readInt();
        this.supportMode = tmpSupportMode == -1 ? null : com.q360.common.module.api.SupportMode.values()[tmpSupportMode];
        int tmpConnectMode = source.readInt();
        this.connectMode = tmpConnectMode == -1 ? null : ConnectMode.values()[tmpConnectMode];
        this.actionMode = source.readInt();
        this.thirdPlatformDeviceId = source.readString();
    }

    /**
     * Android uses this to rebuild instances, including the one nested in AllModeParams that is
     * read with readParcelable.
     */
    public static final Creator<NetConfParams> CREATOR = new Creator<NetConfParams>() {
        @Override
        public NetConfParams createFromParcel(Parcel source) {
            return new NetConfParams(source);
        }

        @Override
        public NetConfParams[] newArray(int size) {
            return new NetConfParams[size];
        }
    };
}
