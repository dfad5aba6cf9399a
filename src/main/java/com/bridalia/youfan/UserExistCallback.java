/*
 * Handles the check for whether the user already exists before RegisterActivity sends a code.
 * Every successfully parsed reply ends in sendValidationCode; only when status is 0 and result
 * equals the fixed existence text does it first toast that the account exists without a password.
 * Errors, failures and malformed JSON toast a generic failure and send no code.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserExistCallback implements OperatorCallback {
	final RegisterActivity activity;

	UserExistCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void error() {
		ToastUtil.show(this.activity.context, "操作失败，请稍后重试");
	}

	@Override
	public void failed() {
		ToastUtil.show(this.activity.context, "操作失败，请稍后重试");
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject((String) response);
			if (json.getInt("status") == 0) {
				// optString yields an empty string when result is missing, so that case takes the
				// plain send path.
				if (json.optString("result").equals("存在")) {
					ToastUtil.show(this.activity.context, "您已经是我有饭用户 但尚未设置密码，现在完善密码吧");
					this.activity.sendValidationCode();
				} else {     
					this.activity.sendValidationCode();
				}
			} else
				this.activity.sendValidationCode();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(this.activity.context, "操作失败，请稍后重试");
		}
	}
}
