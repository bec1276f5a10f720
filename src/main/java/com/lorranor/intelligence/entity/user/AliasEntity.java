/*
 * Holds the reply to an alias change as three plain fields: status code, message and request id.
 */
package com.lorranor.intelligence.entity.user;

/**
 * 修改好友备注返回。
 */
public class AliasEntity {

    /**
     * Integer rather than int, so an absent code stays null instead of 0; check for null before
     * unboxing.
     */
    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "AliasEntity{" +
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
