/*
 * Reply to a share-token request: code, msg and reqId, plus a nested DataDTO with one token
 * string. The token is reached through getData().getToken(), so getData() must be checked for null
 * first.
 */
package com.lorranor.intelligence.entity.device;

/**
 * 申请分享码返回。token is drawn as the share QR code.
 */
public class ApplyShareTokenEntity {

    private Integer code;
    /**
     * Null when the reply carries no data object.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "ApplyShareTokenEntity{" +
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
        private String token;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "token='" + token + '\'' +
                    '}';
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
