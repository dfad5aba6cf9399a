/*
 * Reads policy, sign and action from result.params and passes them with activity.imagePath to
 * uploadAvatarFile, which does the upload. If any key is missing at any level, a JSONException is
 * thrown and no upload starts. The user then sees the same failure toast as on transport errors.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 又拍云表单签名回调：拿到policy、sign和上传地址(action)后上传选中的头像文件
 */
class UpyunFormListener implements OperatorCallback {
	final HostUserInfoActivity activity;

	UpyunFormListener(HostUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			// result.params holds policy, sign and action, as for the photo upload screen.
			JSONObject params = new JSONObject(response).getJSONObject("result").getJSONObject("params");
			activity.uploadAvatarFile(activity.imagePath, params.getString("policy"),
					params.getString("sign"), params.getString("action"));
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, "上传头像失败请稍后再试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.activity, "上传头像失败请稍后再试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity.activity, "上传头像失败请稍后再试");
	}
}
