/*
 * Receives the host profile reply for HostUserInfoActivity. On status 0 it builds a HostRelateInfo
 * from the reply and has the activity display it; otherwise it shows the server's msg. Network
 * failures, errors and malformed JSON all end in the same retry toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.HostRelateInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接待者个人资料的加载回调
 */
class HostInfoListener implements OperatorCallback {
	final HostUserInfoActivity activity;

	HostInfoListener(HostUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// Closed before parsing, so every success path, including bad JSON, leaves no dialog open.
		activity.mLdDialog.dismiss();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				// The host object sits under result.host.
				activity.hostInfo = new HostRelateInfo(json.getJSONObject("result").getJSONObject("host"));
				activity.showHostInfo();
			} else {
				ToastUtil.show(activity.activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
	}
}
