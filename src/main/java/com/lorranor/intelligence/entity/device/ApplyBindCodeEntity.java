/*
 * Reply to a bind-code request: code, msg and reqId, plus a nested DataDTO holding the single
 * bindToken. Callers reach the token through getData().getBindToken(), so a reply without data
 * fails at the first step unless getData() is checked for null.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 申请绑定码返回。bindToken goes into the pairing QR code / sound / TCP message.
 */
public class ApplyBindCodeEntity {

    private Integer code;
    /**
     * Null when the reply carries no data object.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "ApplyBindCodeEntity{" +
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
         * The only field of the nested object; null if the reply's data lacks it.
         */
        private String bindToken;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "bindToken='" + bindToken + '\'' +
                    '}';
        }

        public String getBindToken() {
            return bindToken;
        }

        public void setBindToken(String bindToken) {
            this.bindToken = bindToken;
        }
    }
}
