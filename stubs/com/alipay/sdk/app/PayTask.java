// Stand-in for the Alipay SDK (not served here): Alipay cannot pay on this machine, so every
// payment answers unpaid (resultStatus 6001, cancelled). Only a test's own call may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Ignores its arguments and returns at once; Alipay's payV2 blocks while paying.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(nextResultStatus) ? "" : "支付未完成");
        return result;
    }

    /** For tests only: the status the next payments answer. */
    public static void setResultStatusForTest(String status) {
        nextResultStatus = status;
    }
}
