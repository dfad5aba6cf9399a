package com.bridalia.youfan.useractivity;

import com.loopj.android.http.TextHttpResponseHandler;
import com.bridalia.common.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像文件上传到又拍云的回调：成功后把返回的图片地址提交为接待者头像
 */
class AvatarUploadHandler extends TextHttpResponseHandler {
	final HostUserInfoActivity activity;

	/**
	 * The arguments are those of the upload itself (local file, policy, signature, upload url);
	 * only the activity is needed for the answer.
	 */
	AvatarUploadHandler(HostUserInfoActivity activity, String imgPath, String policy,
			String signature, String action) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		ToastUtil.show(activity.activity, "上传头像失败请稍后再试");
		throwable.printStackTrace();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (statusCode == 200) {
			try {
				JSONObject json = new JSONObject(responseString);
				// The answer holds the saved path; the image host is prefixed as on the photo
				// upload screen.
				activity.updateHostAvatar("http://images.cdn.example" + json.optString("url"));
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, "上传头像失败请稍后再试");
				e.printStackTrace();
			}
		}
	}
}
