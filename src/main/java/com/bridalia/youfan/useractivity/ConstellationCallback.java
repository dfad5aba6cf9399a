/*
 * Handles the server reply to a constellation change started by ConstellationClickListener,
 * reaching the activity through that listener's activity field. Every outcome dismisses the
 * loading dialog. A status-0 reply puts the server's constellation into constellationView without
 * a success toast; other outcomes show a toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ConstellationCallback implements OperatorCallback {
	final ConstellationClickListener clickListener;

	ConstellationCallback(ConstellationClickListener cListener) {
		this.clickListener = cListener;
	}

	@Override
	public void error() {
		clickListener.activity.mLdDialog.dismiss();
		ToastUtil.show(clickListener.activity.activity, "修改失败请稍后再试");
	}

	@Override
	public void failed() {
		clickListener.activity.mLdDialog.dismiss();
		ToastUtil.show(clickListener.activity.activity, "修改失败请稍后再试");
	}

	@Override
	public void success(List results) {
		clickListener.activity.mLdDialog.dismiss();
		// The raw response text is the first result. Unparsable JSON, or a missing status, result,
		// user or msg field, lands in the catch and the generic failure toast.
		String responseString = (String) results.get(0);
		try {
			JSONObject obj = new JSONObject(responseString);
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject resultObj = obj.getJSONObject("result");
				User user = new User(resultObj.getJSONObject("user"));
				clickListener.activity.constellationView.setText(StrUtils.isEmpty(user.getConstellation())?"":user.getConstellation());
				clickListener.activity.mLdDialog.dismiss();
			} else {
				clickListener.activity.mLdDialog.dismiss();
				String msg = obj.getString("msg");
				ToastUtil.show(clickListener.activity.activity, msg);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(clickListener.activity.activity, "修改失败请稍后再试");
		}
	}
}
