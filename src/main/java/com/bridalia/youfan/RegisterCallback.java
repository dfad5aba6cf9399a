/*
 * Handles the reply to the register request. On status 0 it builds the new User, starts a second
 * Operator request for the user's chat account, handled by ChatLoginCallback, and at the same time
 * opens RegisterCompleteActivity with request code 100. Other statuses show the server's msg,
 * error and failed toast a generic failure, and the loading dialog is dismissed on every path.
 */
package com.bridalia.youfan;

import android.content.Intent;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements OperatorCallback {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void error() {
		this.activity.mLdDialog.dismiss();
		ToastUtil.show(this.activity.context, "注册失败,请稍后再试！！");
	}

	@Override
	public void failed() {
		this.activity.mLdDialog.dismiss();
		ToastUtil.show(this.activity.context, "注册失败,请稍后再试！");
	}

	@Override
	public void success(List list) {
		this.activity.mLdDialog.dismiss();
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject((String) response);
			if (json.getInt("status") == 0) {
				JSONObject result = json
						.getJSONObject("result");
				User user = new User(
						result.getJSONObject("user"));
				// A fresh Operator is stored on the activity for the chat lookup;
				// ChatLoginCallback keeps this callback to reach the activity's context.
				this.activity.secondOperator = new Operator();

				this.activity.secondOperator.operator("/users/get_chat?user_id="
						+ user.getId(), null, null, null, 0,
						new ChatLoginCallback(this, user));

				Intent intent = new Intent(this.activity.context,
						RegisterCompleteActivity.class);
				// "from" is forwarded only when non-empty, and CompleteRegisterCallback copies it
				// back into its result.
				if (StrUtils.isNotEmpty(activity.from))
					intent.putExtra("from", activity.from);
				this.activity.startActivityForResult(intent, 100);
			} else {
				this.activity.mLdDialog.dismiss();
				String msg = json.getString("msg");

				ToastUtil.show(this.activity.context, msg);
			}
		} catch (JSONException e) {
			this.activity.mLdDialog.dismiss();
			e.printStackTrace();
		}
	}
}
