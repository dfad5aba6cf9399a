/*
 * Handles the server reply to an add-friend request made from UserFriendInfoActivity, reading the
 * JSON text from the first list element and updating that activity's friend, action button and
 * actionType. A reply status of 0 with a friend status of 1 switches the button to the
 * more-options label and sets actionType 2; every other outcome only shows a toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendCallback implements OperatorCallback {
	final UserFriendInfoActivity activity;
	
	AddFriendCallback(UserFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		ToastUtil.show(activity.context, "操作失败");
	}

	@SuppressWarnings("static-access")
	@Override
	public void success(@SuppressWarnings("rawtypes") List result) {
		String jsonStr = (String) result.get(0);
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			int status = json.getInt("status");
			
			if(status == 0) {
				JSONObject res = json.getJSONObject("result");
				// friend is replaced whenever the reply status is 0, even if the friend status
				// below turns out not to be 1.
				activity.friend = new Friend(res.getJSONObject("friend"));
				
				// A friend status other than 1 counts as a failure even though the request itself
				// succeeded, and the button keeps its earlier label.
				if(activity.friend.getStatus() == 1) {
					activity.actionButton.setText("· · ·");
					activity.actionType = 2;
					ToastUtil.show(activity.context, "您和" + activity.friend.getName() + "已成为好友");
				}else {
					ToastUtil.show(activity.context, "操作失败");
				}
			}else {
				String msg = json.getString("msg");
				ToastUtil.show(activity.context, msg);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key is only logged, so no toast appears and the button
			// is unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.context, "操作失败");
	}

}
