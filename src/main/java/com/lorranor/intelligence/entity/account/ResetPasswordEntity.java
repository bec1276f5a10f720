/*
 * Holds the reply to a password reset as three plain fields: code, msg and reqId.
 */
package com.lorranor.intelligence.entity.account;

/**
 * 重置密码返回。
 */
public class ResetPasswordEntity {

    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "ResetPasswordEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

    /**
     * Boxed and null when never set, so check it before unboxing; compare it with equals rather
     * than ==.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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
