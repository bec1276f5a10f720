/*
 * Maps the cloud-storage plan price list: an envelope of code, msg and reqId around plan entries.
 * Each entry has an id, a price, a discounted price, two description strings and a selected flag.
 * Only selected is not read from the reply; it starts false and is changed with setSelected.
 */
package com.lorranor.intelligence.entity.cloud;

import java.util.List;

/**
 * 云存储套餐价格返回。
 */
public class GoodsPriceListEntity {

    private Integer code;
    /**
     * Null until set; the position of an entry in this list is its order on screen only if callers
     * keep it so.
     */
    private List<DataDTO> data;
    private String msg;
    private String reqId;

    @Override
    public String toString() {
        return "GoodsPriceListEntity{" +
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
         * A boxed Long, so an absent id is null. Compare ids with equals, because == on two Long
         * objects above 127 compares references, not values.
         */
        private Long id;
        /**
         * In cents.
         */
        private Integer price;
        /**
         * In cents.
         */
        private Integer discountedPrice;
        /**
         * A plain display string, stored as given, as is storageDesc.
         */
        private String effectiveDesc;
        private String storageDesc;
        /**
         * Local only: the entry chosen on the pay screen.
         */
        private boolean selected;

        @Override
        public String toString() {
            // Prints the local selected flag alongside the server fields.
            return "DataDTO{" +
                    "id=" + id +
                    ", price=" + price +
                    ", discountedPrice=" + discountedPrice +
                    ", effectiveDesc='" + effectiveDesc + '\'' +
                    ", storageDesc='" + storageDesc + '\'' +
                    ", selected=" + selected +
                    '}';
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        /**
         * Returns cents as a boxed Integer; check for null, then divide by 100.0 for display, so
         * 1990 shows as 19.9.
         */
        public Integer getPrice() {
            return price;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        /**
         * Also in cents, and may be null independently of price, so each needs its own check.
         */
        public Integer getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(Integer discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public String getEffectiveDesc() {
            return effectiveDesc;
        }

        public void setEffectiveDesc(String effectiveDesc) {
            this.effectiveDesc = effectiveDesc;
        }

        public String getStorageDesc() {
            return storageDesc;
        }

        public void setStorageDesc(String storageDesc) {
            this.storageDesc = storageDesc;
        }

        /**
         * A primitive boolean, so every entry starts unselected. Nothing here keeps more than one
         * entry from being selected at once, so that is up to the caller.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
