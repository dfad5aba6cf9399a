/*
 * A status of 0 shows a toast and closes the screen. Any other status shows the server's msg and
 * keeps the page open for another try. Parse and transport errors share one generic toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就餐须知的保存回调：成功后关闭页面
 */
class SettingsSaveCallback implements OperatorCallback {
	final DinnerHostXuzhiActivity activity;

	SettingsSaveCallback(DinnerHostXuzhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity, "保存成功");
				activity.finish();
			} else {
				// A reply with no msg makes getString throw, which ends in the generic failure
				// toast below.
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "保存失败,请稍后再试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "保存失败,请稍后再试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "保存失败,请稍后再试");
	}
}
