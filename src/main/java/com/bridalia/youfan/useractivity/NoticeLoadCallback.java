/*
 * Fills DinnerHostXuzhiActivity's dining-notice form from the server reply: four check boxes for
 * invoice, smoking, drinking and wifi, plus the meal duration text. On status 0 the notices object
 * under result is read. Any other status shows the server's msg, and failures, errors or malformed
 * JSON show one load-failure toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就餐须知的加载回调：填好四个开关和用餐时长
 */
class NoticeLoadCallback implements OperatorCallback {
	final DinnerHostXuzhiActivity activity;

	NoticeLoadCallback(DinnerHostXuzhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				// getJSONObject throws when result or notices is missing, so control goes to the
				// catch with the failure toast and the form is left untouched.
				JSONObject notices = json.getJSONObject("result").getJSONObject("notices");
				// Each flag is 1 for yes; a missing flag reads as 0.
				activity.invoiceCheck.setChecked(notices.optInt("is_invoice") == 1);
				activity.smokingCheck.setChecked(notices.optInt("is_smoking") == 1);
				activity.drinkingCheck.setChecked(notices.optInt("is_drinking") == 1);
				activity.wifiCheck.setChecked(notices.optInt("is_wifi") == 1);
				// meal_time is the number of hours; the tag is what saveSettings sends back.
				String mealTime = notices.optString("meal_time");
				if (!StrUtils.isEmpty(mealTime)) {
					activity.mealTimeText.setText(mealTime + "小时");
					activity.mealTimeText.setTag(mealTime);
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取数据失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取数据失败");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取数据失败");
	}
}
