/*
 * Maps the pay-channel reply: the code, msg and reqId envelope around a list of entries. Each
 * entry carries only a payProductCode string.
 */
package com.lorranor.intelligence.entity.cloud;

import java.util.List;

/**
 * 支付渠道返回。
 */
public class GoodsPayTypeEntity {

    private Integer code;
    /**
     * Null until set; each entry stands for one channel.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "GoodsPayTypeEntity{" +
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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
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
         * Kept as the raw string, with no checking of its value here.
         */
        private String payProductCode;

        /**
         * Leaves payProductCode null until setPayProductCode is called.
         */
        public DataDTO() {
        }

        @Override
        public String toString() {
            // Prints the code quoted, so a missing one shows as 'null'.
            return "DataDTO{" +
                    "payProductCode='" + payProductCode + '\'' +
                    '}';
        }

        public String getPayProductCode() {
            return payProductCode;
        }

        public void setPayProductCode(String payProductCode) {
            this.payProductCode = payProductCode;
        }
    }
}
