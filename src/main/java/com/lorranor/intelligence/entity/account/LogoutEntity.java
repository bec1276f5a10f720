/*
 * Carries the logout reply's code, message and request id as plain mutable values. code is a boxed
 * Integer, so it stays null when never set, and it must be checked before it is unboxed or
 * compared with ==.
 */
package com.lorranor.intelligence.entity.account;

/**
 * 退出登录返回。code 0 means the session was closed on the server.
 */
public class LogoutEntity {

    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "LogoutEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", reqId='" + reqId + '\'' +
                '}';
    }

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
