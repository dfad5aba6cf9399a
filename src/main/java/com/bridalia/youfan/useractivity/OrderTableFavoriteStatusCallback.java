/*
 * Applies a favorite-status reply to the order-table screen. A result.status of "1" shows the
 * remove-favorite icon and any other value shows the add icon, each with a toast. The loading
 * dialog is closed before parsing, so it goes away even if the JSON is bad.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTableFavoriteStatusCallback implements OperatorCallback {

	private final HostOderTableInfoActivity activity;

	OrderTableFavoriteStatusCallback(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List result) {
		activity.mLdDialog.dismiss();
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(groupId);
			String status = obj.getJSONObject("result").optString("status");
			// A missing status reads as an empty string through optString, which falls into the
			// not-favorited branch.
			if ("1".equals(status)) {
				activity.showToast("收藏成功");
				activity.addFavoriteIcon.setVisibility(View.GONE);
				activity.removeFavoriteIcon.setVisibility(View.VISIBLE);
			} else {
				activity.showToast("取消收藏");
				activity.addFavoriteIcon.setVisibility(View.VISIBLE);
				activity.removeFavoriteIcon.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
