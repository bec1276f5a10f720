package com.lorranor.intelligence.entity.cloud;

import java.util.Map;

/**
 * The map an Alipay app payment returns: resultStatus ("9000" = paid, "6001" = cancelled ...) and
 * result, the JSON string that AliPayResultEntity parses.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    @Override
    public String toString() {
        return "PayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
