/*
 * Reply to an image upload: code, msg and reqId, with the stored image reference returned as a
 * plain string in data rather than as a nested object.
 */
package com.lorranor.intelligence.entity.common;

/**
 * 图片上传返回。data is the URL (or key) of the stored image.
 */
public class UpLoadPicEntity {

    private Integer code;
    /**
     * A bare string, unlike the DataDTO wrappers of the other replies; null when the upload reply
     * carries no data.
     */
    private String data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "UpLoadPicEntity{" +
                "code=" + code +
                ", data='" + data + '\'' +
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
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
