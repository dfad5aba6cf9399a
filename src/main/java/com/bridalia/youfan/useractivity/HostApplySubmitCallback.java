/*
 * Handles the reply to submitting the host application form, closing the loading dialog first on
 * every path. Status 0 sets RESULT_OK for the launching screen, toasts success and finishes the
 * form. Any other status, a parse failure, a network failure or an error shows the retry toast and
 * keeps the form open.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HostApplySubmitCallback implements OperatorCallback {
	final HostApplyTable3Activity activity;
	
	HostApplySubmitCallback(HostApplyTable3Activity context) {
		activity = context;
	}
	
	@Override
	public void success(List requests) {
		String result = (String) requests.get(0);
		activity.mLdDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (0 == status) { //请求成功
				activity.setResult(Activity.RESULT_OK);
				ToastUtil.show(activity.context, "提交成功");
				activity.finish();
			} else { //请求失败
				ToastUtil.show(activity.context, "提交失败,请稍后重试.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.context, "提交失败,请稍后重试.");
		}
		
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "提交失败,请稍后重试.");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "提交失败,请稍后重试.");
	}

}
