/*
 * Holds the reply to marking a message read: status code, message and request id, with no data
 * payload. A null code means the reply did not set it, and unboxing that null throws.
 */
package com.lorranor.intelligence.entity.message;

/**
 * 消息标记已读返回。
 */
public class MessageReadEntity {

    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "MessageReadEntity{" +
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
