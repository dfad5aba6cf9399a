/*
 * Handles the reply to submitting the profile on RegisterCompleteActivity: a status-0 reply marks
 * the returned user as logged in and closes the activity with RESULT_OK, while other replies show
 * the server's result text. The loading dialog is dismissed on the error, failed and success paths
 * alike.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteRegisterCallback implements OperatorCallback {
	final RegisterCompleteActivity activity;

	CompleteRegisterCallback(RegisterCompleteActivity registerCompleteActivity) {
		this.activity = registerCompleteActivity;
	}

	@Override
	public void error() {
		this.activity.mLdDialog.dismiss();
		ToastUtil.show(this.activity.context, "提交失败,请稍后重试.");
	}

	@Override
	public void failed() {
		this.activity.mLdDialog.dismiss();
		ToastUtil.show(this.activity.context, "提交失败,请稍后重试.");
	}

	@Override
	public void success(List list) {
		this.activity.mLdDialog.dismiss();
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject(
					(String) response);
			// Read as a string before the status check so a rejected submit can show it; on status
			// 0 the same key is read again as an object.
			String result = json.getString("result");
			if (json.getInt("status") == 0) {
				JSONObject userJson = json.getJSONObject(
						"result").getJSONObject("user");
				User user = new User(userJson);
				// The login flag, id and user object are written together so later screens see one
				// consistent logged-in state.
				HXPreferenceUtils.getInstance().setUserIsLogin(true);
				HXPreferenceUtils.getInstance().setLoginUserId(user.getId());
				HXPreferenceUtils.getInstance().setLoginUser(user);
				Intent intent = new Intent();
				intent.putExtra("result_key_finsh_reg", "result_key_finsh_reg");
				// The "from" value is copied into the result only when it is non-empty.
				if (StrUtils.isNotEmpty(activity.from))
					intent.putExtra("from", activity.from);
				// The "result_key_finsh_reg" extra tells the caller that
				// registration finished.
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			} else {
				ToastUtil.show(this.activity.context, result);
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the dialog was already closed at the top of
			// success.
			e.printStackTrace();
		}
	}
}
