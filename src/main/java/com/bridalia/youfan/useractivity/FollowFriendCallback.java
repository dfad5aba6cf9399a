/*
 * Handles the reply to a follow or unfollow request from UserFriendInfoNewActivity, dismissing
 * mLdDialog in each callback. When the status is 0, the result's own status becomes the activity's
 * mode, which then sets the toast text, the button label and actionType. The failure toasts take
 * their wording from the mode held before the reply arrived.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FollowFriendCallback implements OperatorCallback {

	final UserFriendInfoNewActivity activity;
	
	FollowFriendCallback(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}
	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		
		if(activity.mode == 0) {
			ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
		}else {
			ToastUtil.show(activity.activity, "取消关注失败,请稍后重试.");
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		
		if(activity.mode == 0) {
			ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
		}else {
			ToastUtil.show(activity.activity, "取消关注失败,请稍后重试.");
		}
	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List dataList) {
		String result = (String) dataList.get(0);
		
		try {
			// The dialog is dismissed before parsing, so a JSON error still closes it.
			activity.mLdDialog.dismiss();
			JSONObject json = new JSONObject(result);
			
			int status = json.getInt("status");
			if(status == 0) {
				JSONObject data = json.getJSONObject("result");
				String msg = "";
				
				// For example, a returned status of 1 shows the follow-success toast, the unfollow
				// label and actionType 4, while 0 shows the unfollow-success toast, the follow
				// label and actionType 5.
				activity.mode = data.getInt("status");
				if(activity.mode == 1) {
					msg = "关注成功";
				}else {
					msg = "取消关注成功";
				}
				
				ToastUtil.show(activity.activity, msg);
				
				if(activity.mode == 0) {
					activity.actionButton.setText("关注");
					activity.actionType = 5;
				}else {
					activity.actionButton.setText("取消关注");
					activity.actionType = 4;
				}
			}else {
				// mode has not been updated on this path, so the wording follows the state from
				// before the request.
				if(activity.mode == 0) {
					ToastUtil.show(activity.activity, "关注失败,请稍后重试.");
				}else {
					ToastUtil.show(activity.activity, "取消关注失败,请稍后重试.");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
