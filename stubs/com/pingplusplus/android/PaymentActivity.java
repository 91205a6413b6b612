// Stand-in for the Ping++ payment SDK's payment screen: it pays nothing and finishes at once
// with pay_result "fail" (and the reason in error_msg), so the order stays unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "payment is not available");
        setResult(RESULT_OK, result);
        finish();
    }
}
