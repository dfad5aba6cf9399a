package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the phone number update response for UserModifyPhoneActivity.
 */
class PhoneModifyCallback implements OperatorCallback {
	
	final UserModifyPhoneActivity activity;

	PhoneModifyCallback(UserModifyPhoneActivity uactivity) {
		this.activity = uactivity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "修改失败,请重试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "修改失败,请重试");
	}

	@Override
	public void success(List results) {
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			// The dialog is dismissed once the response parses and a status is read, or on a parse error.
			activity.mLdDialog.dismiss();
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				// The stored login user is replaced with the server's copy before RESULT_OK
				// is returned and the screen closes.
				HXPreferenceUtils.getInstance().setLoginUser(user);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				String msg = obj.getString("msg");
				ToastUtil.show(activity.context, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.context, "修改失败,请重试");
		}
	}

}
