/*
 * Holds the reply to an account-existence check: a numeric status code, the Boolean answer, a
 * message and a request id, read through plain getters and setters.
 */
package com.lorranor.intelligence.entity.other;

/**
 * 账号是否存在返回。data true: the phone already has an account.
 */
public class IsExistEntity {

    private Integer code;
    /**
     * Boxed Boolean, so it is null when the reply leaves data out; unboxing it directly, as in if
     * (getData()), would then throw a NullPointerException.
     */
    private Boolean data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "IsExistEntity{" +
                "code=" + code +
                ", data=" + data +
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

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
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
