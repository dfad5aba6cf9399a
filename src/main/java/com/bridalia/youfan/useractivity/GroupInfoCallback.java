/*
 * Parses the group-details reply for the group-info screen. With status 0 it builds a Group from
 * the result object, stores it on the activity and asks the activity to show it. Any other status,
 * a network failure or an error shows the same retry toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GroupInfoCallback implements OperatorCallback {
	final GroupInfoActivity activity;

	GroupInfoCallback(GroupInfoActivity context) {
		activity = context;
	}
	
	@Override
	public void success(List requests) {
		String result = (String) requests.get(0);

		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");

			if (0 == status) {
				jsonObject = jsonObject.getJSONObject("result");
				// Replaces any Group kept from an earlier reply.
				activity.group = new Group(jsonObject);
				activity.showGroupInfo();
				
			} else {
				ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
			}
			
		} catch (JSONException e) {
			// A malformed body or a missing key is logged and shows the retry toast.
			e.printStackTrace();
			ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
		}

	}

	@Override
	public void failed() {
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}

	@Override
	public void error() {
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}

}
