/*
 * Handles the reply to a password change on UserModifyPassWordActivity. A successful change logs
 * the user out, clears stored login state and closes the screen. Every other outcome dismisses the
 * dialog and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordModifyCallback implements OperatorCallback {
	
	final UserModifyPassWordActivity activity;

	PasswordModifyCallback(UserModifyPassWordActivity uActivity) {
		this.activity = uActivity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "密码修改失败");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "密码修改失败");
	}

	@Override
	public void success(List results) {
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			// On a parsed response the dialog is dismissed once a status is read.
			activity.mLdDialog.dismiss();
			if (status == 0) {
				ToastUtil.show(activity.context, "密码修改成功,请重新登录");
				// Logs out through DemoHXSDKHelper, then removes the stored login user, turns the
				// host UI flag off and calls setYoumengEnalbe with true.
				DemoHXSDKHelper.getInstance().logout(true,null);
				HXPreferenceUtils.getInstance().removeLoginUser();
				HXPreferenceUtils.getInstance().setIsHostUI(false);
				HXPreferenceUtils.getInstance().setYoumengEnalbe(true);
				Intent intent = new Intent();
				// The caller receives RESULT_OK with a result_key_logout extra whose value repeats
				// its key.
				intent.putExtra("result_key_logout", "result_key_logout");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();	
			} else {
				String msg = obj.getString("msg");
				ToastUtil.show(activity.context, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// The dialog is dismissed here as well, because a failed parse or a missing status
			// skips the dismiss above.
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.context, "密码修改失败");

		}
	}

}
