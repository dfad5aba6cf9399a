/*
 * Handles the reply to a purchase-availability check on the order-table screen. Every outcome
 * closes the activity's loading dialog, and only a successful reply is parsed to decide whether to
 * open the order creation screen.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.dinnerpartyactivity.CreateOrderActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback implements OperatorCallback {

	private final HostOderTableInfoActivity activity;

	CreateOrderCallback(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List result) {
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			activity.mLdDialog.dismiss();
			obj = new JSONObject(groupId);
			JSONObject result2 = obj.getJSONObject("result");
			// A missing "remain" reads as 0 through optInt, so only a positive count such as 1
			// opens the order screen. A count of 0 or none shows a toast instead.
			boolean matchFlag = result2.optInt("remain") > 0;
			if (matchFlag) {
				activity.startActivityWithParty(CreateOrderActivity.class);
			} else {
				activity.showToast("当前饭局暂时不能购买");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
