/*
 * Handles the reply to an order lookup on the order-table screen. A status of 0 turns result into
 * a Group and opens its group chat, and any other status shows the server's msg text. Transport
 * errors and unparsable JSON show a fixed failure toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GetOrderCallback implements OperatorCallback {
	private final HostOderTableInfoActivity activity;

	GetOrderCallback(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		ToastUtil.show(activity.activityContext, "获取订单失败");
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.activityContext, "获取订单失败");
	}

	@Override
	public void success(List result) {
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(groupId);
			// getInt throws when status is missing or not numeric, which lands in the catch and
			// shows the failure toast.
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject eventobj = obj.getJSONObject("result");
				Group group = new Group(eventobj);
				activity.startGroupChat(group);
			} else {
				String message = obj.getString("msg");
				ToastUtil.show(activity.activityContext, message);
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.activityContext, "获取订单失败");
			e.printStackTrace();
		}
	}

}
