/*
 * Holds the results gathered while binding a device: the network-config mode, the BLE, sound and
 * code receive results, and a token. It implements neither Parcelable nor Serializable, so it
 * cannot be placed in a Parcel or serialized as it stands. Which fields are filled depends on the
 * caller, and any of them may be null.
 */
package com.q360.common.module.api.bean;

import com.q360.common.module.api.SupportMode;

public class BindData {
    //net conf
    private SupportMode supportMode;
    //私有
    private BleDirectInfo directInfo;
    private SoundRecvInfo soundRecvInfo;
    private QCodeRecvInfo qCodeRecvInfo;

    private TokenInfo tokenInfo;

    public SupportMode getSupportMode() {
        return supportMode;
    }

    public void setSupportMode(SupportMode supportMode) {
        this.supportMode = supportMode;
    }

    public BleDirectInfo getDirectInfo() {
        return directInfo;
    }

    public void setDirectInfo(BleDirectInfo directInfo) {
        this.directInfo = directInfo;
    }

    public SoundRecvInfo getSoundRecvInfo() {
        return soundRecvInfo;
    }

    public void setSoundRecvInfo(SoundRecvInfo soundRecvInfo) {
        this.soundRecvInfo = soundRecvInfo;
    }

    /**
     * These accessors read and write the qCodeRecvInfo field.
     */
    public QCodeRecvInfo getCodeRecvInfo() {
        return qCodeRecvInfo;
    }

    public void setCodeRecvInfo(QCodeRecvInfo qCodeRecvInfo) {
        this.qCodeRecvInfo = qCodeRecvInfo;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }
}
