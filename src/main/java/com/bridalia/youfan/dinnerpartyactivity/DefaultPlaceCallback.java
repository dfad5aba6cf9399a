/*
 * Handles the server reply to setting a default environment, and every path closes the loading
 * dialog first. A status of 0 shows success and reloads the list through loadPlaces. Any other
 * status shows the server's msg, and a parse error, failure or error shows a generic failure
 * toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设为默认环境的回调：关闭加载框，成功后重新加载环境列表
 */
class DefaultPlaceCallback implements OperatorCallback {
	final DinnerEditEnvironActivity activity;

	DefaultPlaceCallback(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// setDefaultPlace shows the loading dialog before the request.
		activity.mLdDialog.dismiss();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity, "设置成功");
				activity.loadPlaces();
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "设置失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "设置失败");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "设置失败");
	}
}
