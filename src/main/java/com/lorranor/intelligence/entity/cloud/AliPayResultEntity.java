/*
 * Mirrors a nested Alipay app-payment result. A single wrapper field holds the inner response
 * object, and that object carries the two trade numbers.
 */
package com.lorranor.intelligence.entity.cloud;

/**
 * The result string of an Alipay app payment, parsed: our order number and Alipay's trade number.
 */
public class AliPayResultEntity {

    /**
     * The field and accessor names keep snake_case, so they must not be renamed if a parser
     * matches keys to names.
     */
    private AlipayTradeAppPayResponseDTO alipay_trade_app_pay_response;

    @Override
    public String toString() {
        return "AliPayResultEntity{" +
                "alipay_trade_app_pay_response=" + alipay_trade_app_pay_response +
                '}';
    }

    public AlipayTradeAppPayResponseDTO getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseDTO alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    /**
     * The inner response; it keeps only these two numbers, both as strings.
     */
    public static class AlipayTradeAppPayResponseDTO {

        private String out_trade_no;
        private String trade_no;

        @Override
        public String toString() {
            // Both numbers print quoted, so a missing one shows as 'null'.
            return "AlipayTradeAppPayResponseDTO{" +
                    "out_trade_no='" + out_trade_no + '\'' +
                    ", trade_no='" + trade_no + '\'' +
                    '}';
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }
    }
}
