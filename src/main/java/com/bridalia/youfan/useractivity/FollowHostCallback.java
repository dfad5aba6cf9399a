/*
 * Handles the reply to a follow or unfollow request from UserFriendInfoActivity, dismissing
 * mLdDialog in each callback. When the status is 0, the result's status is stored in statusCode,
 * which picks the toast text, the button label and actionType. On error, failure or a nonzero
 * status, the toast wording depends on the statusCode held before the request.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FollowHostCallback implements OperatorCallback {

	final UserFriendInfoActivity activity;
	
	FollowHostCallback(UserFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		
		if(activity.statusCode == 0) {
			ToastUtil.show(activity.context, "关注失败,请稍后重试.");
		}else {
			ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		
		if(activity.statusCode == 0) {
			ToastUtil.show(activity.context, "关注失败,请稍后重试.");
		}else {
			ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
		}
	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List dataList) {
		String result = (String) dataList.get(0);
		
		try {
			// The dialog is closed before parsing, so malformed JSON cannot leave it showing.
			activity.mLdDialog.dismiss();
			JSONObject json = new JSONObject(result);
			
			int status = json.getInt("status");
			if(status == 0) {
				JSONObject data = json.getJSONObject("result");
				String msg = "";
				
				// For example, a returned 1 gives the follow-success toast, the unfollow label and
				// actionType 4, while 0 gives the unfollow-success toast, the follow label and
				// actionType 5.
				activity.statusCode = data.getInt("status");
				if(activity.statusCode == 1) {
					msg = "关注成功";
				}else {
					msg = "取消关注成功";
				}
				
				ToastUtil.show(activity.context, msg);
				
				if(activity.statusCode == 0) {
					activity.actionButton.setText("关注");
					activity.actionType = 5;
				}else {
					activity.actionButton.setText("取消关注");
					activity.actionType = 4;
				}
			}else {
				// statusCode is still the earlier value here, so the message names the action that
				// was attempted.
				if(activity.statusCode == 0) {
					ToastUtil.show(activity.context, "关注失败,请稍后重试.");
				}else {
					ToastUtil.show(activity.context, "取消关注失败,请稍后重试.");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
