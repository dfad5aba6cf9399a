/*
 * Handles the server answer to setting a new host avatar. The loading dialog closes on every path.
 * Status 0 marks headChanged, toasts and calls requestHostInfo; another status toasts msg; a
 * failed request or bad JSON shows the avatar-failed toast.
 */
package com.bridalia.youfan.useractivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改接待者头像的回调：成功后重新加载资料显示新头像，并记下头像已改
 */
class AvatarUpdateHandler extends AsyncHttpResponseHandler {
	final HostUserInfoActivity activity;

	AvatarUpdateHandler(HostUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "修改头像失败请稍后再试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.mLdDialog.dismiss();
		// new String(byte[]) decodes with the platform default charset.
		String response = new String(responseBody);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				// finish() hands reloadHead back to the caller once this is set.
				activity.headChanged = true;
				ToastUtil.show(activity.activity, "修改头像成功");
				activity.requestHostInfo();
			} else {
				ToastUtil.show(activity.activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, "修改头像失败请稍后再试");
			e.printStackTrace();
		}
	}
}
