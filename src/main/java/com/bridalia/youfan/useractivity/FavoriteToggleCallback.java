/*
 * Applies the response to a favorite or unfavorite request on the event page. On success it stores
 * the new favorite count on activity.party, rebuilds the stats line, and sets the icons from
 * result.status ("1" means favorited). If HomeFragment is present in MainFragmentActivity's
 * fragment cache, it also pushes the count there for eventId, so the home list matches. On
 * failure, the loading dialog is closed when present, and mode selects the toast.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.home.HomeFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteToggleCallback implements OperatorCallback {
	final HostEventInfoActivity activity;
	final String eventId;
	/**
	 * mode 1 marks a favorite attempt; any other value marks a cancel attempt. It is read only by
	 * failed() and error().
	 */
	final int mode;

	FavoriteToggleCallback(HostEventInfoActivity activity, String eventId, int mode) {
		this.activity = activity;
		this.eventId = eventId;
		this.mode = mode;
	}

	@Override
	public void success(List paramsList) {
		// The loading dialog may not exist yet, so every path checks for null before dismissing
		// it.
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		String jsonStr = (String) paramsList.get(0);
		try {
			JSONObject obj = new JSONObject(jsonStr);
			String status = obj.getJSONObject("result").optString("status");
			// count is kept as a string exactly as the server sent it, both for the party and for
			// HomeFragment.
			String count = obj.getJSONObject("result").optString("count");
			activity.party.setHost_favorites_count(count);

			// The stats line combines the updated favorite count and the unchanged comment count,
			// so it must be rebuilt after setHost_favorites_count.
			FontsUtils.getInstance().setFonts(activity.statsView, activity.party.getHost_favorites_count() + "个喜欢·" + activity.party.getComments_count() + "个评论");
			if ("1".equals(status)) {
				activity.showToast("收藏成功");
				activity.unfavoriteIcon.setVisibility(View.GONE);
				activity.favoriteIcon.setVisibility(View.VISIBLE);
			} else {
				activity.showToast("取消收藏");
				activity.unfavoriteIcon.setVisibility(View.VISIBLE);
				activity.favoriteIcon.setVisibility(View.GONE);
			}
			// The cache lookup is repeated for the cast, and the update is skipped when the home
			// fragment has not been created.
			if (MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName()) != null) {
				((HomeFragment) MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName())).updateFavoriteCount(eventId, count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		if (mode == 1) {
			activity.showToast("收藏失败");
		} else {
			activity.showToast("取消失败");
		}
	}

	@Override
	public void error() {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		if (mode == 1) {
			activity.showToast("收藏失败");
		} else {
			activity.showToast("取消失败");
		}
	}
}
