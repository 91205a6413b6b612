// Stand-in for the Ping++ payment SDK: no payment channel is reached and nothing is ever paid.
// createPayment opens PaymentActivity, which at once answers the caller's onActivityResult
// (request code REQUEST_CODE_PAYMENT) with pay_result "fail".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x0000f012;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
