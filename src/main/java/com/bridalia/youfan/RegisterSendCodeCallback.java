/*
 * Handles the reply to a request for a validation code: on status 0 it sets the send-code view to
 * "60s", greys it out, makes it unclickable and starts RegisterCountdown, which counts down from
 * that text one second at a time.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeCallback implements OperatorCallback {
	final RegisterActivity activity;

	RegisterSendCodeCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void error() {
		ToastUtil.show(this.activity.context, "发送验证码失败请稍后再试");
	}

	@Override
	public void failed() {
		ToastUtil.show(this.activity.context, "发送验证码失败请稍后再试");
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject((String) response);
			if (json.getInt("status") == 0) {
				this.activity.sendCodeView.setText("60s");
				activity.sendCodeView.setTextColor(activity.getResources()
						.getColor(R.color.color3));
				activity.sendCodeView
						.setBackgroundResource(R.drawable.bg_grey_global_btn);
				this.activity.sendCodeView.setClickable(false);
				// Removing any pending countdown before posting keeps a second success from
				// running two ticks per second on the same label.
				this.activity.handler
						.removeCallbacks(this.activity.countdownRunnable);
				this.activity.handler.postDelayed(
						this.activity.countdownRunnable, 1000L);
			} else {
				// On a non-zero status the server's msg is shown as it is, and the button stays
				// clickable.
				String msg = json.getString("msg");
				ToastUtil.show(this.activity.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(this.activity.context, "发送验证码失败请稍后再试");
		}
	}
}
