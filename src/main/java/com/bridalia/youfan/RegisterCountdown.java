package com.bridalia.youfan;

/**
 * Ticks once per second on the activity's handler. RegisterSendCodeCallback seeds the text with "60s".
 */
class RegisterCountdown implements Runnable {
	final RegisterActivity activity;

	RegisterCountdown(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	// Counts the send-code button down once per second, then re-enables it.
	@Override
	public void run() {
		String text = this.activity.sendCodeView.getText().toString();
		// For "60s" this gives 60. Text without a number before an "s" throws here.
		int seconds = Integer.parseInt(text.substring(0, text.indexOf("s")));
		if (seconds > 0) {
			this.activity.sendCodeView.setText(seconds - 1 + "s");
			this.activity.handler.postDelayed(this, 1000L);
		} else {
			this.activity.sendCodeView.setText("发送验证码");
			this.activity.sendCodeView.setTextColor(this.activity.getResources()
					.getColor(R.color.color_09bb07));
			this.activity.sendCodeView
					.setBackgroundResource(R.drawable.bg_green_btn);
			this.activity.sendCodeView.setClickable(true);
			this.activity.handler.removeCallbacks(this);
		}
	}
}
