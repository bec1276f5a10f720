/*
 * Carries the reply to a pre-order request: code, msg and reqId as in the other replies, plus a
 * nested DataDTO with the order number and the payment body. Callers read getData() and then its
 * fields. A reply without a data object gives null from getData(), so no body can be read until
 * that is checked.
 */
package com.lorranor.intelligence.entity.cloud;

/**
 * 预下单返回。
 */
public class PreorderEntity {

    private Integer code;
    /**
     * Null when the reply carries no data object, so check it before calling getBody or
     * getOrderNo.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "PreorderEntity{" +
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
         * Order number returned alongside body; null if the reply's data omits it.
         */
        private String orderNo;
        /**
         * The payment string handed to the WeChat or Alipay SDK.
         */
        private String body;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "orderNo='" + orderNo + '\'' +
                    ", body='" + body + '\'' +
                    '}';
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
