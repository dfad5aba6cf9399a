/*
 * Applies a favorite-state response on the event page. It closes the loading dialog and reads
 * result.status. A status of "1" shows the success toast and swaps unfavoriteIcon for
 * favoriteIcon. Any other value, including a missing one (optString then yields ""), shows the
 * cancel toast and restores the unfavorited icon. Failures only close the dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteStatusCallback implements OperatorCallback {
	final HostEventInfoActivity activity;

	FavoriteStatusCallback(HostEventInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List paramsList) {
		activity.mLdDialog.dismiss();
		String jsonstr = (String) paramsList.get(0);
		try {
			JSONObject json = new JSONObject(jsonstr);
			// A missing "result" object throws here, so neither icon changes.
			String status = json.getJSONObject("result").optString("status");
			if ("1".equals(status)) {
				activity.showToast("收藏成功");
				activity.unfavoriteIcon.setVisibility(View.GONE);
				activity.favoriteIcon.setVisibility(View.VISIBLE);
			} else {
				activity.showToast("取消收藏");
				activity.unfavoriteIcon.setVisibility(View.VISIBLE);
				activity.favoriteIcon.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}
}
