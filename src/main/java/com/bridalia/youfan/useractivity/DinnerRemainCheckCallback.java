/*
 * Checks the remaining capacity of the event before ordering. After closing the loading dialog, it
 * opens CreateOrderActivity only when result.remain is above zero, and otherwise shows a toast
 * that the event cannot be bought. Failures only close the dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.dinnerpartyactivity.CreateOrderActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DinnerRemainCheckCallback implements OperatorCallback {
	final HostEventInfoActivity activity;

	DinnerRemainCheckCallback(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List paramsList) {
		String jsonStr = (String) paramsList.get(0);
		try {
			activity.mLdDialog.dismiss();
			JSONObject obj = new JSONObject(jsonStr);
			// optInt yields 0 when "remain" is absent, so a missing field blocks the order. A
			// missing "result" makes getJSONObject throw, and that exception is only printed.
			final int max = obj.getJSONObject("result").optInt("remain");
			if (max > 0) {
				activity.openActivity(CreateOrderActivity.class);
			} else {
				activity.showToast("当前饭局暂时不能购买");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}
}
