/*
 * Handles the event-detail response for HostEventInfoActivity. The "result" object is parsed into
 * an EventInfo and stored on activity.party, the loading dialog is closed, and bindParty renders
 * it with the refresh flag passed through. A parse error falls through to failed(), which, like
 * error(), closes the dialog and shows a retry toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DinnerPartyLoadCallback implements OperatorCallback {
	final HostEventInfoActivity activity;
	final boolean refresh;

	DinnerPartyLoadCallback(HostEventInfoActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void success(List paramsList) {
		String jsonStr = (String) paramsList.get(0);
		try {
			JSONObject obj = new JSONObject(jsonStr);
			// party is stored on the activity before binding because other listeners, such as
			// sharing and the picture viewer, read activity.party later.
			activity.party = new EventInfo(obj.optJSONObject("result"));
			activity.mLdDialog.dismiss();
			activity.bindParty(activity.party, refresh);
		} catch (JSONException e) {
			e.printStackTrace();
			failed();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取数据失败,请稍后重试");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取数据失败,请稍后重试");
	}
}
