/*
 * Reply to cancelling a share: only code, msg and reqId, each with a getter and setter, plus
 * toString for logging.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 取消分享返回。
 */
public class CancelShareEntity {

    /**
     * Integer wrapper: it stays null if the reply omits code, so unboxing it would throw
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "CancelShareEntity{" +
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
