/*
 * Handles the server reply to setting a default address in HostAddressManagerActivity. Status 0
 * triggers a fresh address load, any other status shows the server's msg, and transport failures
 * or bad JSON show one generic failure toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设为默认地址的回调：成功后重新加载地址列表
 */
class DefaultAddressCallback implements OperatorCallback {
	final HostAddressManagerActivity activity;

	DefaultAddressCallback(HostAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// Dismissed before parsing, so the dialog closes even when the reply is malformed.
		activity.mLdDialog.dismiss();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity, "设置成功");
				activity.loadAddresses();
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "设置失败,请稍后再试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "设置失败,请稍后再试");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity, "设置失败,请稍后再试");
	}
}
