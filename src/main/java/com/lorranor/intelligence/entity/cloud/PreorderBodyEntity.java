/*
 * Holds five values given together to the constructor, one of them a list of GoodsPriceListDTO
 * items, each pairing a goods count with an id. The classes only store values, expose them through
 * getters and setters, and print them.
 */
package com.lorranor.intelligence.entity.cloud;

import java.util.List;

public class PreorderBodyEntity {

    private String appCode;
    private String clientIp;
    private String deviceId;
    private List<GoodsPriceListDTO> goodsPriceList;
    private String productCode;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all five values. The setters can replace them afterwards.
     */
    public PreorderBodyEntity(String appCode, String clientIp, String deviceId, List<GoodsPriceListDTO> goodsPriceList, String productCode) {
        this.appCode = appCode;
        this.clientIp = clientIp;
        this.deviceId = deviceId;
        // Stores the caller's list reference as given. Later changes to that list are visible
        // through getGoodsPriceList.
        this.goodsPriceList = goodsPriceList;
        this.productCode = productCode;
    }

    @Override
    public String toString() {
        // Unlike the other string fields, deviceId is printed without quotes.
        return "PreorderBodyEntity{" +
                "appCode='" + appCode + '\'' +
                ", clientIp='" + clientIp + '\'' +
                ", deviceId=" + deviceId +
                ", goodsPriceList=" + goodsPriceList +
                ", productCode='" + productCode + '\'' +
                '}';
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<GoodsPriceListDTO> getGoodsPriceList() {
        return goodsPriceList;
    }

    public void setGoodsPriceList(List<GoodsPriceListDTO> goodsPriceList) {
        this.goodsPriceList = goodsPriceList;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public static class GoodsPriceListDTO {

        private Integer goodsCount;
        private Long id;

        /**
         * This is the only constructor, so each item needs both values at creation. Either value
         * may still be null, since both are wrapper types.
         */
        public GoodsPriceListDTO(Integer goodsCount, Long id) {
            this.goodsCount = goodsCount;
            this.id = id;
        }

        @Override
        public String toString() {
            return "GoodsPriceListDTO{" +
                    "goodsCount=" + goodsCount +
                    ", id=" + id +
                    '}';
        }

        public Integer getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(Integer goodsCount) {
            this.goodsCount = goodsCount;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
