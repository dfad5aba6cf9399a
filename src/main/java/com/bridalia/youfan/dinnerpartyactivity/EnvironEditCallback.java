/*
 * Handles the reply that re-fetches the environment being edited. A status of 0 rebuilds
 * environInfo from result and redraws the photos and checks through showPlaceInfo. Other statuses
 * show the server's msg, and parse errors, failures and errors show one fixed toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EnvironInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环境的某一项改完后重新取环境的编辑数据，刷新照片和各项的勾
 */
class EnvironEditCallback implements OperatorCallback {
	final DinnerAddEnvironActivity activity;

	EnvironEditCallback(DinnerAddEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				// The field is replaced before showPlaceInfo, so later code reading environInfo
				// sees the fresh data.
				activity.environInfo = new EnvironInfo(json.getJSONObject("result"));
				activity.showPlaceInfo(activity.environInfo);
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取饭局环境失败,请稍后重试");
	}
}
