/*
 * Loads the dinner party shown on the order-table screen. A successful reply is wrapped in an
 * EventInfo, stored on the activity and handed to showDinnerParty with the refresh flag fixed at
 * construction. Errors, failures and unparsable replies all close the loading dialog and show a
 * retry toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTableDinnerPartyLoadCallback implements OperatorCallback {

	private final HostOderTableInfoActivity activity;
	private final boolean refresh;

	OrderTableDinnerPartyLoadCallback(HostOderTableInfoActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activityContext, "获取数据失败,请稍后重试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activityContext, "获取数据失败,请稍后重试");
	}

	@Override
	public void success(List result) {
		String event = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(event);
			activity.dinnerParty = new EventInfo(obj.optJSONObject("result"));
			activity.mLdDialog.dismiss();
			activity.showDinnerParty(activity.dinnerParty, refresh);
		} catch (JSONException e) {
			e.printStackTrace();
			// Reusing error() keeps the parse-failure path identical to a transport error.
			error();
		}
	}
}
