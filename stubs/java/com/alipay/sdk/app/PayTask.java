// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. It is
// billing: no payment can be made here, so every payment answers unpaid, with the status Alipay
// gives when the payer backs out ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment not made");
        return result;
    }
}
