/*
 * Handles the reply to saving the host's introduction in HostInfoModifyIntroduceActivity. Status 0
 * toasts success and finishes the activity. A non-zero status shows the server's msg and keeps the
 * screen open for another try.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人简介的提交回调：成功后关闭页面，资料页返回时会重新加载
 */
class IntroduceUpdateListener implements OperatorCallback {
	final HostInfoModifyIntroduceActivity activity;

	IntroduceUpdateListener(HostInfoModifyIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				ToastUtil.show(activity.context, "修改成功");
				activity.finish();
			} else {
				ToastUtil.show(activity.context, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity.context, "修改失败,请稍后再试");
			e.printStackTrace();
		}
	}

	/**
	 * Only a toast is shown and the screen stays open, so the user can submit again.
	 */
	@Override
	public void failed() {
		ToastUtil.show(activity.context, "修改失败,请稍后再试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity.context, "修改失败,请稍后再试");
	}
}
