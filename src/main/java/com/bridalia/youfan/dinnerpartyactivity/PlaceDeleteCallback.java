/*
 * Handles the answer to deleting a place. Status 0 shows a success toast and calls loadPlaces. Any
 * other status shows the server's msg. Bad JSON, failed() and error() show a delete-failed toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除环境的回调：成功后重新加载环境列表
 */
class PlaceDeleteCallback implements OperatorCallback {
	final DinnerEditEnvironActivity activity;

	PlaceDeleteCallback(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity, "删除成功");
				// The lists are not edited locally; loadPlaces fetches them again to drop the
				// deleted place.
				activity.loadPlaces();
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "删除失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "删除失败");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "删除失败");
	}
}
