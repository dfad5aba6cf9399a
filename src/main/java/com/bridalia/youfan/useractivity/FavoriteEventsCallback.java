/*
 * Loads a page of events into hostsItems of UserFriendInfoNewActivity and keeps the parsed result
 * as favoriteEvent, so that EventListRefreshListener can compare its count with the list size.
 * favoritesPage decides the path: page 1 replaces the list and builds EventListAdapter on first
 * use, while later pages append and refresh the existing adapter. The callback instance is handed
 * to EventItemListener, which reaches the activity through it.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.FavoriteEvent;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import adapters.EventListAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteEventsCallback implements OperatorCallback {
	
	final UserFriendInfoNewActivity activity;
	
	FavoriteEventsCallback(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		if(activity.favoritesPage == 1) {
		}

		// On error or failure only the refresh indicator stops; the list and the page number stay
		// as they were.
		activity.hostsList.onRefreshComplete();
		ToastUtil.show(activity.activity, "获取数据失败");
	}

	@Override
	public void failed() {
		if(activity.favoritesPage == 1) {
		}

		activity.hostsList.onRefreshComplete();
		ToastUtil.show(activity.activity, "获取数据失败");
	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List dataList) {
		String result = (String) dataList.get(0);
		
		try {
			JSONObject json = new JSONObject(result);
			
			int status = json.getInt("status");
			if(status == 0) {
				activity.favoriteEvent = new FavoriteEvent(json.getJSONObject("result"));
				
				// A missing or empty events list clears what was shown on page 1 and adds nothing
				// on later pages.
				if(activity.favoriteEvent.getEvents() != null && !activity.favoriteEvent.getEvents().isEmpty()) {
					if (activity.favoritesPage <= 1) {
						activity.hostsItems.clear();
						activity.hostsItems.addAll(activity.favoriteEvent.getEvents());
					}else {
						activity.hostsItems.addAll(activity.favoriteEvent.getEvents());
					}
				}else {
					if (activity.favoritesPage == 1) {
						activity.hostsItems.clear();
						
						if(activity.favoriteHolder != null) {
							activity.favoriteHolder.notifyDataSetChanged();
						}
					}
				}
				
				// Pages above 1 rely on favoriteHolder having been created when page 1 loaded.
				if(activity.favoritesPage > 1) {
					activity.favoriteHolder.notifyDataSetChanged();
					activity.hostsList.onRefreshComplete();
				}else {
					if(activity.favoriteHolder == null) {
						activity.favoriteHolder = new EventListAdapter(activity.hostsItems, activity.activity, activity.hostsList, new EventItemListener(this));
						activity.hostsList.setAdapter(activity.favoriteHolder);
						// The list is made visible only when the adapter is first attached.
						activity.hostsList.setVisibility(View.VISIBLE);
					}else {
						activity.favoriteHolder.notifyDataSetChanged();
					}
					
					activity.hostsList.onRefreshComplete();
				}
			}else {
				String msg = json.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing key shows the generic failure toast and is logged.
			ToastUtil.show(activity.activity, "获取数据失败");
			e.printStackTrace();
		}
	}

}
