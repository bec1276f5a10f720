/*
 * Carries the seven WeChat Pay fields of a preorder as strings. Gson fills them from the parsed
 * payment string by field name, except packageX, which @SerializedName binds to the key package.
 * The getters then supply each value, so a key missing from the payment string leaves its field
 * null.
 */
package com.lorranor.intelligence.entity.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数: the payment string of a preorder (or of an unpaid order) parsed, and copied into
 * the WeChat PayReq.
 */
public class WxPayEntity {

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * "package" is a Java keyword, so the field has another name and maps to the JSON key here.
     */
    @SerializedName("package")
    private String packageX;
    private String nonceStr;
    /**
     * Kept as a String, so the value passes through exactly as the payment string gives it,
     * without number conversion.
     */
    private String timeStamp;
    /**
     * Signature from the payment string; it is copied unchanged along with the other fields.
     */
    private String sign;

    @Override
    public String toString() {
        return "WxPayEntity{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageX='" + packageX + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
