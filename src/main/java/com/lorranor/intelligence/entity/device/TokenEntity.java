/*
 * Wraps a status code, message and request id around a DataDTO whose single field is the token
 * string. Reading the token takes getData().getControlToken(), and getData() returns null if the
 * reply carried no data.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 申请设备控制令牌返回。controlToken is handed to QilManager.
 */
public class TokenEntity {

    /**
     * Boxed: null when unset, and unboxing it then throws NullPointerException.
     */
    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "TokenEntity{" +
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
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

    public static class DataDTO {

        /**
         * Stored as received. The class does no checks on it, so an empty or null token passes
         * through.
         */
        private String controlToken;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "controlToken='" + controlToken + '\'' +
                    '}';
        }

        public String getControlToken() {
            return controlToken;
        }

        public void setControlToken(String controlToken) {
            this.controlToken = controlToken;
        }
    }
}
