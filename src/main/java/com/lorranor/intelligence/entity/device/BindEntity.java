/*
 * Reply to a bind request with only code, msg and reqId. No data field is declared, so any data in
 * the reply is not stored in this object.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 绑定设备返回。For code 102007 data is the phone of the current owner; BindActivity reads that with
 * org.json.
 */
public class BindEntity {

    /**
     * A missing code leaves this null, so compare it with equals, or unbox it only after a null
     * check.
     */
    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "BindEntity{" +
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
