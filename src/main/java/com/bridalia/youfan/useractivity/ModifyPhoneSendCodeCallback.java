/*
 * Handles the reply to requesting a phone verification code in UserModifyPhoneActivity. Status 0
 * starts a 60-second button countdown on the activity's handler, and any other status shows the
 * server's msg. Failures, errors or bad JSON show a generic send-failure toast and leave the
 * button clickable.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPhoneSendCodeCallback implements OperatorCallback {
	final UserModifyPhoneActivity activity;

	ModifyPhoneSendCodeCallback(UserModifyPhoneActivity uactivity) {
		this.activity = uactivity;
	}

	@Override
	public void error() {
		ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
	}

	@Override
	public void success(List results) {
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");

			if (status == 0) {
				// "60s" is the text CountdownRunnable parses as seconds left. Removing any pending
				// run first keeps two countdowns from ticking at once.
				activity.sendCodeButton.setText("60s");
				activity.sendCodeButton.setClickable(false);
				activity.handler.removeCallbacks(activity.countdownRunnable);
				// The first tick runs one second after the code is sent, and the button stays
				// unclickable meanwhile.
				activity.handler.postDelayed(activity.countdownRunnable, 1000);
			} else {
				String msg = obj.getString("msg");
				ToastUtil.show(activity.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
		}
	}
}
