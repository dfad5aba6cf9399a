/*
 * Fills HostInfoActivity from the host-detail response. The loading dialog is closed first. Only
 * status 0 is accepted: result.host becomes hostInfo, result.count becomes statCount and
 * result.status becomes attentionState, and fillHostInfo then renders them. A nonzero status, a
 * parse error, a failure or an error each show the same retry toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.HostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HostInfoLoadCallback implements OperatorCallback {
	final HostInfoActivity activity;

	HostInfoLoadCallback(HostInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List paramsList) {
		activity.mLdDialog.dismiss();
		String returnFromOps = (String) paramsList.get(0);
		try {
			JSONObject object = new JSONObject(returnFromOps);
			if (object.getInt("status") == 0) {
				JSONObject result = object.getJSONObject("result");
				activity.hostInfo = new HostInfo(result.getJSONObject("host"));
				// getInt throws when a field is absent, so a missing count or status skips
				// fillHostInfo even though hostInfo may already have been replaced.
				activity.statCount = result.getInt("count");
				activity.attentionState = result.getInt("status");
				activity.fillHostInfo();
			} else {
				ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.context, "获取信息失败,请稍后重试.");
	}
}
