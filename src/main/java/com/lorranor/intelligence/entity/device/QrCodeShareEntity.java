/*
 * Reply to accepting a shared device through a scanned code: only code, msg and reqId, with no
 * data field, plus toString for logging.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 扫码接受分享返回。
 */
public class QrCodeShareEntity {

    /**
     * Null if the reply omits code, so unboxing needs a null check.
     */
    private Integer code;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "QrCodeShareEntity{" +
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
