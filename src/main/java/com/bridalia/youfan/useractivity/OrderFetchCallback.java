/*
 * Opens the group chat after an order lookup on the event page. Status 0 turns result into a Group
 * and passes it to openGroupChat. Any other status shows the server's msg text. Parse errors,
 * failures and errors show a fixed order-fetch-failed toast. Unlike the other callbacks here, it
 * never touches the loading dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderFetchCallback implements OperatorCallback {
	final HostEventInfoActivity activity;

	OrderFetchCallback(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List paramsList) {
		String json = (String) paramsList.get(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject.getInt("status") == 0) {
				Group group = new Group(jsonObject.getJSONObject("result"));
				activity.openGroupChat(group);
			} else {
				// getString throws when msg is absent, and control then falls to the generic
				// failure toast.
				String error = jsonObject.getString("msg");
				ToastUtil.show(activity.context, error);
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.context, "获取订单失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.context, "获取订单失败");
	}

	@Override
	public void error() {
		ToastUtil.show(activity.context, "获取订单失败");
	}
}
