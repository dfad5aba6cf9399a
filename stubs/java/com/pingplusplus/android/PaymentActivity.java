// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), not served by any
// registry: billing can't be had here, so a payment is never made. Started with the
// charge JSON in EXTRA_CHARGE, it finishes at once with RESULT_OK and the result extras
// "pay_result" = "cancel", "error_msg" and "extra_msg".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	/** The answer given; only tests (same package) may change it. */
	static String answer = "cancel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", answer);
		result.putExtra("error_msg", "success".equals(answer) ? "" : "payment service not available here");
		result.putExtra("extra_msg", "");
		setResult(RESULT_OK, result);
		finish();
	}
}
