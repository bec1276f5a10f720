package com.lorranor.intelligence.entity.account;

/**
 * 登录返回。The token itself comes in the Auth-Token response header (LoginModel reads it); the body is
 * only the code/msg/reqId envelope.
 */
public class LoginEntity {

    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "LoginEntity{" +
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
