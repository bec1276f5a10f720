/*
 * Models one page of orders: the reply's code, message and request id wrap a DataDTO with the
 * records list and a total. Each RecordsDTO describes one order by its number, subject, amount,
 * device details, time list, modification time and payment string. Some values arrive in raw forms
 * that callers convert themselves: amount is an integer count of cents, and modified is a
 * millisecond count held as text. All fields are object types, so each is null when the reply left
 * it out.
 */
package com.lorranor.intelligence.entity.order;

import java.util.List;

/**
 * 订单分页返回。
 */
public class OrderListEntity {

    /**
     * Boxed Integer; unboxing a null code for an int comparison throws NullPointerException.
     */
    private Integer code;
    private DataDTO data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "OrderListEntity{" +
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
         * The setter stores the list reference and the getter returns it, so edits through either
         * side change this page.
         */
        private List<RecordsDTO> records;
        /**
         * Set on its own, not computed from records, so it can differ from records.size().
         */
        private Integer total;

        @Override
        public String toString() {
            return "DataDTO{" +
                    "records=" + records +
                    ", total=" + total +
                    '}';
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public static class RecordsDTO {

            /**
             * Boxed Long, null when the order id was absent.
             */
            private Long id;
            private String orderNo;
            private String orderSubject;
            /**
             * In cents.
             */
            private Integer amount;
            private String deviceAlias;
            private String deviceCode;
            private String deviceIconUrl;
            /**
             * Each entry is a string as sent. The list may be null or empty, and this class
             * imposes no format on its entries.
             */
            private List<String> effectiveTimesList;
            /**
             * Epoch milliseconds as text.
             */
            private String modified;
            /**
             * The payment string to pay an unpaid order again.
             */
            private String payInfo;
            private String productCode;

            @Override
            public String toString() {
                // Lists every field, including effectiveTimesList through List.toString, with null
                // fields shown as null.
                return "RecordsDTO{" +
                        "id=" + id +
                        ", orderNo='" + orderNo + '\'' +
                        ", orderSubject='" + orderSubject + '\'' +
                        ", amount=" + amount +
                        ", deviceAlias='" + deviceAlias + '\'' +
                        ", deviceCode='" + deviceCode + '\'' +
                        ", deviceIconUrl='" + deviceIconUrl + '\'' +
                        ", effectiveTimesList=" + effectiveTimesList +
                        ", modified='" + modified + '\'' +
                        ", payInfo='" + payInfo + '\'' +
                        ", productCode='" + productCode + '\'' +
                        '}';
            }

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOrderSubject() {
                return orderSubject;
            }

            public void setOrderSubject(String orderSubject) {
                this.orderSubject = orderSubject;
            }

            /**
             * Returns the amount in cents, or null. Divide by 100.0, not by 100, to keep the
             * fraction: 1999 becomes 19.99, while integer division would give 19. The Integer
             * range caps the amount at 2147483647 cents, that is 21474836.47.
             */
            public Integer getAmount() {
                return amount;
            }

            public void setAmount(Integer amount) {
                this.amount = amount;
            }

            public String getDeviceAlias() {
                return deviceAlias;
            }

            public void setDeviceAlias(String deviceAlias) {
                this.deviceAlias = deviceAlias;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getDeviceIconUrl() {
                return deviceIconUrl;
            }

            public void setDeviceIconUrl(String deviceIconUrl) {
                this.deviceIconUrl = deviceIconUrl;
            }

            public List<String> getEffectiveTimesList() {
                return effectiveTimesList;
            }

            public void setEffectiveTimesList(List<String> effectiveTimesList) {
                this.effectiveTimesList = effectiveTimesList;
            }

            /**
             * Returns text, so parse it with Long.parseLong, not Integer.parseInt. Millisecond
             * counts above 2147483647 (about 24.8 days after the epoch) overflow int, and parseInt
             * then throws NumberFormatException.
             */
            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            /**
             * Returns the payment string unchanged, or null when the reply carried none.
             */
            public String getPayInfo() {
                return payInfo;
            }

            public void setPayInfo(String payInfo) {
                this.payInfo = payInfo;
            }

            public String getProductCode() {
                return productCode;
            }

            public void setProductCode(String productCode) {
                this.productCode = productCode;
            }
        }
    }
}
