/*
 * Holds three order-related strings that the constructor sets together; setters can change them
 * and toString prints them.
 */
package com.lorranor.intelligence.entity.cloud;

public class SynPayBodyEntity {

    private String orderNo;
    private String payChannelOrderNo;
    private String payProductCode;

    /**
     * This is the only constructor, so an instance cannot be created without supplying all three
     * strings.
     */
    public SynPayBodyEntity(String orderNo, String payChannelOrderNo, String payProductCode) {
        this.orderNo = orderNo;
        this.payChannelOrderNo = payChannelOrderNo;
        this.payProductCode = payProductCode;
    }

    @Override
    public String toString() {
        // The printed label reads SynPayResultEntity, not this class's name, so search log output
        // for that label.
        return "SynPayResultEntity{" +
                "orderNo='" + orderNo + '\'' +
                ", payChannelOrderNo='" + payChannelOrderNo + '\'' +
                ", payProductCode='" + payProductCode + '\'' +
                '}';
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayChannelOrderNo() {
        return payChannelOrderNo;
    }

    public void setPayChannelOrderNo(String payChannelOrderNo) {
        this.payChannelOrderNo = payChannelOrderNo;
    }

    public String getPayProductCode() {
        return payProductCode;
    }

    public void setPayProductCode(String payProductCode) {
        this.payProductCode = payProductCode;
    }
}
