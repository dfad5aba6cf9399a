/*
 * Handles the reply to a profile edit on UserInfoModifyActivity, and the loading dialog is
 * dismissed first. A status-0 reply stores the server's user and closes the screen with RESULT_OK.
 * Other outcomes show a toast and leave the screen open.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoModifyCallback implements OperatorCallback {
	final  UserInfoModifyActivity activity;

	UserInfoModifyCallback(UserInfoModifyActivity mActivity) {
		activity = mActivity;
	}

	@Override
	public void error() {
		// Transport errors and failures get the same dismissal and generic toast as a parse
		// failure.
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "修改失败请稍后再试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "修改失败请稍后再试");
	}

	@Override
	public void success(List results) {
		activity.mLdDialog.dismiss();
		// The first result is the raw JSON text. Bad JSON, or a missing status, result, user or
		// msg field, reaches the catch below.
		String reponseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(reponseString);
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				// The server's copy replaces the stored login user. RESULT_OK then tells the caller
				// the edit succeeded, and the screen closes.
				HXPreferenceUtils.getInstance().setLoginUser(user);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else { // error
				String msg = obj.getString("msg");
				ToastUtil.show(activity.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.context, "修改失败请稍后再试");
		}
	}

}
