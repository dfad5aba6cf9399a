/*
 * Receives the ranking reply for UserRankingActivity. On status 0 it passes the "result" object to
 * bindRankingData; otherwise it shows the server's "msg" text. Failure and error show a fixed
 * toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserRankingCallback implements OperatorCallback {

	final UserRankingActivity activity;

	UserRankingCallback(UserRankingActivity activity) {
		this.activity = activity;
	}

	public void success(List obj) {
		activity.mLdDialog.dismiss();
		String result = (String) obj.get(0);
		activity.mLdDialog.dismiss();

		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("status") == 0) {
				JSONObject subJson = json.getJSONObject("result");
				activity.bindRankingData(subJson);
			} else {
				String msg = json.getString("msg");
				ToastUtil.show(activity.context, msg);
			}
		} catch (JSONException e) {
			// A parse error, including a missing "msg", only prints a stack trace and shows
			// nothing to the user.
			e.printStackTrace();
		}
	}

	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败");
	}

	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败");
	}
}
