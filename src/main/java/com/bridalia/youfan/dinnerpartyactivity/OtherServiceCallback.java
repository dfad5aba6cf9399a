/*
 * Fills TableOtherServiceActivity's four service text views from result.services when status is 0.
 * The invoice, smoking and drinks flags each pick one of two fixed strings, and meal_time is
 * placed inside an hours label. A non-zero status shows the server's msg. Parse errors, failed and
 * error show a generic failure toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OtherServiceCallback implements OperatorCallback {

	final TableOtherServiceActivity activity;


	OtherServiceCallback(TableOtherServiceActivity activity) {
		this.activity = activity;
	}


	@Override
	public void success(List object) {
		String response = (String) object.get(0);

		try {
			JSONObject object1 = new JSONObject(response);
			if (object1.getInt("status") == 0) {
				JSONObject jsonObject = object1.getJSONObject("result").getJSONObject("services");
				// optInt gives 0 for a missing key, so only an explicit 1 selects the positive
				// text for each flag.
				int invoice = jsonObject.optInt("is_invoice");
				int smoke = jsonObject.optInt("is_smoking");
				int drink = jsonObject.optInt("is_drinks");
				// optString gives an empty string for a missing key, leaving the hours label with
				// no number.
				String mealTime = jsonObject.optString("meal_time");
				activity.firstServiceView.setText(invoice == 1 ? "提供" : "不提供");
				activity.secondServiceView.setText(smoke==1?"允许 ":"禁止");
				activity.thirdServiceView.setText(drink == 1 ? "能" : "不能");
				activity.fourthServiceView.setText("最多" + mealTime + "小时");
			} else {
				String msg = object1.optString("msg");
				activity.showToast(msg);
			}

		} catch (JSONException e) {
			activity.showToast("获取数据失败");
			e.printStackTrace();
		}
	}


	@Override
	public void failed() {
		activity.showToast("获取数据失败");
	}


	@Override
	public void error() {
		activity.showToast("获取数据失败");
	}
}
