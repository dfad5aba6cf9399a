/*
 * Handles the reply to adding or removing a favorite on the order-table screen. On success it
 * stores the new count on the dinner party, redraws the likes-and-comments line, flips the icons
 * by result.status, and pushes the count to the cached home fragment. The type only picks the
 * failure toast: 1 for a failed add, anything else for a failed removal.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.FontsUtils;
import app.home.HomeFragment;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderTableFavoriteToggleCallback implements OperatorCallback {

	private final HostOderTableInfoActivity activity;
	private final String favoriteId;
	private final int type;

	OrderTableFavoriteToggleCallback(HostOderTableInfoActivity activity,
			String favoriteId, int type) {
		this.activity = activity;
		this.favoriteId = favoriteId;
		this.type = type;
	}

	@Override
	public void error() {
		// The dialog may be null here, so every outcome checks it before dismissing.
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		if (type == 1) {
			activity.showToast("收藏失败");
		} else {
			activity.showToast("取消失败");
		}
	}

	@Override
	public void failed() {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		if (type == 1) {
			activity.showToast("收藏失败");
		} else {
			activity.showToast("取消失败");
		}
	}

	@Override
	public void success(List result) {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(groupId);
			String status = obj.getJSONObject("result").optString("status");
			// count stays a string from optString, or empty when absent, and is passed unchanged
			// to both the entity and the home fragment.
			String count = obj.getJSONObject("result").optString("count");
			activity.dinnerParty.setHost_favorites_count(count);
			FontsUtils.getInstance()
					.setFonts(
							activity.favoritesView,
							activity.dinnerParty.getHost_favorites_count()
									+ "个喜欢·"
									+ activity.dinnerParty.getComments_count()
									+ "个评论");
			if ("1".equals(status)) {
				activity.showToast("收藏成功");
				activity.addFavoriteIcon.setVisibility(View.GONE);
				activity.removeFavoriteIcon.setVisibility(View.VISIBLE);
			} else {
				activity.showToast("取消收藏");
				activity.addFavoriteIcon.setVisibility(View.VISIBLE);
				activity.removeFavoriteIcon.setVisibility(View.GONE);
			}
			// The home fragment is looked up in a static cache keyed by its class name; when it is
			// not cached, the update is skipped.
			if (MainFragmentActivity.fragmentCache
					.get(HomeFragment.class.getName()) != null) {
				((HomeFragment) MainFragmentActivity.fragmentCache
						.get(HomeFragment.class.getName())).updateFavoriteCount(
						favoriteId, count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
