package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the current user's profile for UserInfoActivity.
 */
class UserInfoLoadCallback implements OperatorCallback {
	
	final UserInfoActivity activity;

	UserInfoLoadCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取信息失败");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取信息失败");
	}

	@Override
	public void success(List results) {
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			// For a well-formed response the dialog is dismissed once a status is read.
			activity.mLdDialog.dismiss();
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				// The stored login user is replaced first, so anything loadUserInfo reads from
				// HXPreferenceUtils is already current.
				HXPreferenceUtils.getInstance().setLoginUser(user);
				activity.loadUserInfo();
			} else { // 获取信息失败
				String msg = obj.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.activity, "获取信息失败");
		}
	}
}
