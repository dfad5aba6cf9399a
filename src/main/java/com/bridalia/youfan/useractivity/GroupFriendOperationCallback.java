/*
 * Handles the reply to a member operation sent from GroupFriendListActivity. Status 0 returns
 * RESULT_OK to the caller and closes the screen; any other status shows the server's msg text.
 * Error, failure and every reply that parses dismiss the loading dialog.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupFriendOperationCallback implements OperatorCallback {
	final GroupFriendListActivity activity;
	
	GroupFriendOperationCallback(GroupFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "操作失败,请稍后再试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "操作失败,请稍后再试");
	}

	@Override
	public void success(List value) {
		String result = (String)value.get(0);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("status");
			if(resultCode == 0) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else {
				// A missing msg field throws JSONException, which goes to the catch below.
				String msg = jsonObject.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}
			activity.mLdDialog.dismiss();
		} catch (JSONException e) {
			// A reply that cannot be parsed is only logged.
			e.printStackTrace();
		}
	}

}
