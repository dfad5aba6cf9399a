/*
 * Handles the reply to an unfriend request from UserFriendInfoActivity, dismissing its loading
 * dialog in each callback. A status of 0 with result delete_success resets the action button to
 * the add-friend label and sets actionType 1, so the next tap sends an add request. Any other
 * reply shows a toast and leaves the button unchanged.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFriendCallback implements OperatorCallback {
	final UserFriendInfoActivity activity;
	
	DeleteFriendCallback(UserFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "操作失败");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "操作失败");
	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List result) {
		String jsonStr = (String) result.get(0);
		// The dialog is dismissed before parsing, so it closes even when the JSON turns out to be
		// malformed.
		activity.mLdDialog.dismiss();
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			int status = json.getInt("status");
			
			if(status == 0) {
				activity.mLdDialog.dismiss();
				String res = json.getString("result");
				
				// Any result text other than delete_success is treated as failure, even when the
				// status is 0.
				if(res.equals("delete_success")) {
					activity.actionButton.setText("+ 好友");
					activity.actionType = 1;
					
					ToastUtil.show(activity.context, "解除好友成功");
				}else {
					ToastUtil.show(activity.context, "解除好友失败");
				}
			}else {
				activity.mLdDialog.dismiss();
				
				String msg = json.getString("msg");
				ToastUtil.show(activity.context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
