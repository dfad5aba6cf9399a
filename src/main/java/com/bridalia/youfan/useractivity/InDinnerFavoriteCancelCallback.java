/*
 * Handles the server reply to cancelling a favorite from FriendInDinnerActivity's attended-event
 * list, dismissing the loading dialog first. A success removes the event from the list and shows
 * the loading view once the adapter has no items left. It also passes the new count to
 * HomeFragment when that fragment is held in MainFragmentActivity's cache. Errors, failures, bad
 * JSON and any status other than "0" only show a toast.
 */
package com.bridalia.youfan.useractivity;

import app.home.HomeFragment;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InDinnerFavoriteCancelCallback implements OperatorCallback {
	final FriendInDinnerActivity activity;
	final int position;
	final Event event;
	
	InDinnerFavoriteCancelCallback(FriendInDinnerActivity friendInDinnerActivity, int type,
			Event event2) {
		this.activity = friendInDinnerActivity;
		position = type;
		event = event2;
	}

	@Override
	public void error() {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		activity.showToast("取消失败");
		
	}

	@Override
	public void failed() {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		activity.showToast("取消失败");
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(List contents) {
		if (activity.mLdDialog != null) {
			activity.mLdDialog.dismiss();
		}
		String content = (String) contents.get(0);
		try {
			JSONObject json = new JSONObject(content);
			String success = json.getString("status");
			// A missing "result" object throws here, before any toast; the catch block reports the
			// failure.
			String status = json.getJSONObject("result").optString("status");
			// optString yields an empty string when count is absent, and that empty text is what
			// reaches updateFavoriteCount.
			String count = json.getJSONObject("result").optString("count");
			if ("0".equals(success)) {

				// Both the outer and the inner status must be "0". The event is looked up again, as
				// the list may have changed since the click.
				if (status.equals("0")) {
					activity.attendedEvents.remove(event);
					activity.adapter
							.notifyDataSetChanged();
					activity.showToast("取消收藏成功");
					// Emptiness is checked on the adapter's items, so removing the last event
					// swaps the empty list for the loading view.
					if (activity.adapter.getItems().size() == 0) {
						activity.showLoading();
					}
					// The home screen's count is updated only when its fragment is already cached;
					// otherwise nothing beyond this list changes.
					if (MainFragmentActivity.fragmentCache.get(HomeFragment.class
							.getName()) != null) {
						((HomeFragment) MainFragmentActivity.fragmentCache
								.get(HomeFragment.class.getName()))
								.updateFavoriteCount(event.getId(), count);
					}
				} else {
					activity.showToast("取消收藏失败");
				}
			} else {
				activity.showToast("取消收藏失败");
			}
		} catch (JSONException e) {
			activity.showToast("取消收藏失败");
			
			e.printStackTrace();
		}
		
	}

}
