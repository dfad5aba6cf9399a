/*
 * Handles the HTTP reply to an avatar upload from UserInfoActivity. Every reply closes the loading
 * dialog. A status-0 body shows the new avatar and sets headChanged; failures show a toast.
 */
package com.bridalia.youfan.useractivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.User;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoAvatarHandler extends AsyncHttpResponseHandler {
	
	final  UserInfoActivity activity;

	UserInfoAvatarHandler(UserInfoActivity uActivity) {
		this.activity = uActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity,"修改头像失败请稍后再试");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.mLdDialog.dismiss();
		// The body bytes are decoded with the platform default charset before the JSON is parsed.
		String responseString = new String(responseBody);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			// Status 0 means success. The new avatar is loaded from the URL in the returned user,
			// and headChanged records that the picture changed.
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				ImageLoader.getInstance().displayImage(user.getAvatar(), activity.avatarView);
				activity.headChanged = true;
			} else { // error
				// A missing msg field throws JSONException, which ends in the generic failure
				// toast.
				String msg = obj.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.activity,"修改头像失败请稍后再试");
		}
	}
}
