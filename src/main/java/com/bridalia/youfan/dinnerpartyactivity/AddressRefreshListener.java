/*
 * Handles the reply to DinnerEditPointActivity's highlights save. Status 0 sets RESULT_OK and
 * closes the page, and any other status keeps it open with the server's msg in a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改饭局亮点的回调：保存成功后返回饭局信息页，由它重新加载饭局
 */
class AddressRefreshListener implements OperatorCallback {
	final DinnerEditPointActivity activity;

	AddressRefreshListener(DinnerEditPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// The first list element holds the JSON reply.
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				activity.setResult(DinnerEditPointActivity.RESULT_OK);
				activity.finish();
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			// Parse errors fall back to the same toast as failed() and error().
			ToastUtil.show(activity, "保存失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "保存失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "保存失败,请稍后重试");
	}
}
