// Stand-in for Alipay's PayTask (payment SDK, not served): answers unpaid unless a test sets the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PayTask {
    private static volatile String nextStatus;
    private static volatile String lastOrderInfo;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Result map with resultStatus, result and memo. "6001" (cancelled, unpaid) unless
     * {@link #setNextResultStatus} set another status for this one call.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        String status = nextStatus;
        nextStatus = null;
        if (status == null) {
            status = "6001";
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? orderInfo : "");
        result.put("memo", "9000".equals(status) ? "" : "unpaid");
        return result;
    }

    /** Whether the task's loading view is up. */
    public boolean loading;

    public void dismissLoading() {
        loading = false;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** For tests: the status the next payV2 call answers. */
    public static void setNextResultStatus(String status) {
        nextStatus = status;
    }

    /** The order string of the last payV2 call. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }
}
