/*
 * Handles the reply to a description edit on UserInfoModifyDescribe. A status-0 reply stores the
 * server's user as the login user and finishes with RESULT_OK; every other outcome shows a toast.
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

class UserInfoModifyDescribeCallback implements OperatorCallback {
	final  UserInfoModifyDescribe describeActivity;

	UserInfoModifyDescribeCallback(UserInfoModifyDescribe describeActivity) {
		this.describeActivity = describeActivity;
	}

	@Override
	public void error() {
		ToastUtil.show(describeActivity.context, "修改失败请稍后再试");
	}

	@Override
	public void failed() {
		ToastUtil.show(describeActivity.context, "修改失败请稍后再试");
	}

	@Override
	public void success(List results) {
		String reponseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(reponseString);
			// The result field is read as text before status is checked. A reply without it
			// therefore goes straight to the generic toast, and on a nonzero status this text is
			// what the toast shows.
			String errorMsg = obj.getString("result");
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				HXPreferenceUtils.getInstance().setLoginUser(user);
				// This callback has no loading dialog to dismiss.
				describeActivity.setResult(Activity.RESULT_OK);
				describeActivity.finish();
			} else { // error
				ToastUtil.show(describeActivity.context, errorMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(describeActivity.context, "修改失败请稍后再试");
		}
	}

}
