/*
 * Decides what happens when the user asks to become a host, based on the user-relate-info reply.
 * It closes the loading dialog, then does one of four things: show an error, say the user already
 * hosts, say an application is under review, or open the application form for a result with
 * request code 101. Failure and error paths close the dialog and show the retry toast.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;

import com.bridalia.common.entity.UserRelateInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HostApplyCallback implements OperatorCallback {
	final HomeAdAcitivity activity;
	
	HostApplyCallback(HomeAdAcitivity context) {
		activity = context;
	}
	
	@Override
	public void success(List requests) {
		String result = (String) requests.get(0);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			// result and user_relate_info are read before status is checked. A body without them
			// throws JSONException, which is handled below by dismissing the loading dialog.
			jsonObject = jsonObject.getJSONObject("result");
			jsonObject = jsonObject.getJSONObject("user_relate_info");

			activity.mLdDialog.dismiss();
			if (0 != status) { //请求失败
				ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
			} else { //请求成功
				UserRelateInfo info = new UserRelateInfo(jsonObject);
				// Any non-null events count is taken as already hosting, whatever its value.
				if (info.getMyEventsCount() != null) {
					ToastUtil.show(activity.context, "您已是Host，不需要再次申请！");	
				} else if (info.getHost_status().equals("1")) {
					ToastUtil.show(activity.context, "您的Host申请正在审核中,不需要再次申请");	
				} else {
					Intent intent = new Intent(activity.context, UserApplyHostActivity.class);
					// Any host_status other than "1" reaches this branch and is passed on as the
					// hostStatus extra.
					intent.putExtra("hostStatus", info.getHost_status());
					activity.startActivityForResult(intent, 101);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
		}
		
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}

}
