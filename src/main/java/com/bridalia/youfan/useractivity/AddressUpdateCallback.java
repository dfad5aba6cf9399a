/*
 * Handles the answer to submitting an edited address. The loading dialog closes on every path.
 * Status 0 toasts, sets RESULT_OK and finishes; another status toasts the server's msg; bad JSON,
 * failure or error show the edit-failed toast while the form stays open.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑地址的提交回调：成功后返回地址列表，列表会重新加载
 */
class AddressUpdateCallback implements OperatorCallback {
	final AddressMangerAddActivity activity;

	AddressUpdateCallback(AddressMangerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		activity.mLdDialog.dismiss();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity, "修改成功");
				// The list screen reloads on any OK result.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				// A missing msg throws and falls to the catch.
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "修改失败,请稍后再试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "修改失败,请稍后再试");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "修改失败,请稍后再试");
	}
}
