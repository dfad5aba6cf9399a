/*
 * Handles the server reply to deleting one message in FriendDyanmicActivity. position is the index
 * of that message in the activity's messages list. Only a status of 0 with result "delete_success"
 * removes the entry and refreshes the adapter. Other statuses, error and failure dismiss the
 * loading dialog and show a toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendDynamicDeleteCallback implements OperatorCallback {
	final FriendDyanmicActivity activity;
	final int position;
	FriendDynamicDeleteCallback(FriendDyanmicActivity friendDyanmicActivity,
			int arg2) {
		this.activity = friendDyanmicActivity;
		// The index is fixed at construction, so it must still point at the same message when the
		// reply arrives.
		position = arg2;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "删除消息失败");
		
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "删除消息失败");
		
	}

	@Override
	public void success(List contents) {
		String content = (String) contents.get(0);
		try {
			JSONObject json = new JSONObject(content);
			int status = json.getInt("status");
			if (status == 0) {// 正确
				activity.mLdDialog.dismiss();
				String result = json.getString("result");
				// A status of 0 is not enough on its own: the result text must be delete_success,
				// otherwise the list is left as it was.
				if (result.equals("delete_success")) {
					activity.messages.remove(position);
					activity.adapter.notifyDataSetChanged();
					ToastUtil.show(activity.activity, "删除消息成功");
				} else {
					ToastUtil.show(activity.activity, "删除消息失败");
				}
			} else {
				activity.mLdDialog.dismiss();
				String message = json.getString("msg");
				ToastUtil.show(activity.activity, message);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
	}

}
