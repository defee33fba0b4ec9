// Stand-in for the Alipay SDK's PayTask. No payment happens in this build: payV2 returns at once
// with the result map of a payment the user cancelled (resultStatus "6001"), which the app's
// alipay.AlipayResult reads as not paid. Only a test can make the next payment answer paid
// (resultStatus "9000") through answerNextPaymentPaidForTest; the app never calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_PAID = "9000";
    public static final String STATUS_CANCELLED = "6001";

    private static boolean nextPaymentPaid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaymentPaid;
            nextPaymentPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", STATUS_PAID);
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", STATUS_CANCELLED);
            result.put("result", "");
            result.put("memo", "payment cancelled: Alipay is a stand-in in this build");
        }
        return result;
    }

    /** For tests only: the next payV2 call answers paid (resultStatus "9000"). */
    public static synchronized void answerNextPaymentPaidForTest() {
        nextPaymentPaid = true;
    }
}
