/*
 * Handles the server reply to a birthday change on UserInfoActivity. Every outcome first dismisses
 * the activity's loading dialog. A status-0 reply writes the server's birthday into birthdayView
 * and shows a success toast; other outcomes show failure toasts.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BirthdayCallback implements OperatorCallback {
	final UserInfoActivity activity;

	BirthdayCallback(UserInfoActivity mActivity) {
		this.activity = mActivity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "修改失败请稍后再试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "修改失败请稍后再试");
	}

	@Override
	public void success(List results) {
		activity.mLdDialog.dismiss();
		// The first result is the raw response text. A body that is not JSON, or one missing a
		// status, result, user or msg field, falls to the catch and the generic failure toast.
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				// When StrUtils.isEmpty reports the birthday empty, the view is set to an empty
				// string.
				activity.birthdayView.setText(StrUtils.isEmpty(user.getBirthday())?"":user.getBirthday());
				ToastUtil.show(activity.activity, "修改成功");
				activity.mLdDialog.dismiss();
			} else {
				activity.mLdDialog.dismiss();
				String msg = obj.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.activity, "修改失败请稍后再试");
		}
	}
}
