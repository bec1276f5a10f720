/*
 * Reply to the free cloud-storage trial request: code, msg and reqId plus a nested DataDTO whose
 * only field is the goods id. Callers go through getData() and then getGoodsId(), and either step
 * can give null.
 */
package com.lorranor.intelligence.entity.cloud;

/**
 * 免费试用云存储套餐返回。
 */
public class TrialGoodsEntity {

    private Integer code;
    /**
     * Null if the reply has no data object.
     */
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "TrialGoodsEntity{" +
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
         * A Long wrapper, so a reply without goodsId leaves it null, and unboxing it to long then
         * throws NullPointerException.
         */
        private Long goodsId;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "goodsId=" + goodsId +
                    '}';
        }

        public Long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Long goodsId) {
            this.goodsId = goodsId;
        }
    }
}
