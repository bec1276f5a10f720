package com.lorranor.intelligence.entity.sms;

/**
 * 短信验证码返回。code is a String: the screens compare it with "0", and Gson turns a numeric 0 in the
 * JSON into "0".
 */
public class SmsCodeEntity {

    private String code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "SmsCodeEntity{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
