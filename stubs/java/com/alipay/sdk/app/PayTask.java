// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, no registry here serves it). A billing
// stand-in: there is no Alipay app to pay in, so every payment comes back unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Runs the payment of orderInfo and returns its outcome: resultStatus "9000" would mean paid;
     * this stand-in always answers another status, with an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        HashMap<String, String> result = new HashMap<>();
        result.put("resultStatus", "0");
        result.put("result", "");
        result.put("memo", "unpaid");
        return result;
    }
}
