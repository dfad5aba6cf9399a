// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), not served by any
// registry: starts PaymentActivity (which answers unpaid) for the charge; the result
// comes back to the activity's onActivityResult under REQUEST_CODE_PAYMENT (999, the
// code the app's pay screens check).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

	public static final int REQUEST_CODE_PAYMENT = 999;

	public static void createPayment(Activity activity, String charge) {
		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
		activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}
}
