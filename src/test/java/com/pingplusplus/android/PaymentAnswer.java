package com.pingplusplus.android;

/** Test code only: sets what the Ping++ stand-in answers ("success", or "cancel" as it does by itself). */
public final class PaymentAnswer {

	private PaymentAnswer() {
	}

	public static void set(String payResult) {
		PaymentActivity.answer = payResult;
	}
}
