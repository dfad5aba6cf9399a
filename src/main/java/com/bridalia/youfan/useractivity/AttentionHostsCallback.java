/*
 * Fills the followed-hosts list of UserFriendInfoNewActivity from a server reply, appending each
 * entry of the hosts array to favoritesItems and creating or refreshing the adapter on
 * favoritesList. hostsPage, set by FriendHostListRefreshListener before each load, decides whether
 * earlier items are dropped and whether a new adapter may be built. The count field goes into
 * hostsOffset, which that listener compares with the list size to decide whether another page
 * exists.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import app.adapter.FriendAttentionHostAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionHostsCallback implements OperatorCallback {
	final UserFriendInfoNewActivity activity;
	
	AttentionHostsCallback(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List dataList) {
		String result = (String) dataList.get(0);
		
		try {
			JSONObject json = new JSONObject(result);
			
			int status = json.getInt("status");
			if(status == 0) {
				JSONObject data = json.getJSONObject("result");
				JSONArray items = data.getJSONArray("hosts");
				// hostsOffset is stored before the emptiness check, so even an empty page updates
				// the total used for the pull-up check.
				activity.hostsOffset = data.getInt("count");
				
				if(items != null && items.length() > 0) {	
					// Only page 1 (or lower) replaces earlier items; higher pages append to them.
					if(activity.hostsPage <= 1 && !activity.favoritesItems.isEmpty()) {
						activity. favoritesItems.clear();
					}
					
					for(int i = 0; i < items.length(); i ++) {
						activity. favoritesItems.add(new AttentionHostInfo((JSONObject) items.get(i)));
					}
					
					if(activity.hostsPage > 1) {
						activity.listAdapter.notifyDataSetChanged();
						activity.favoritesList.onRefreshComplete();
					}else {
						// The adapter is built once, on the first page, over the same
						// favoritesItems list, so later loads only need notifyDataSetChanged.
						if(activity.listAdapter == null) {
							activity.listAdapter = new FriendAttentionHostAdapter(activity.favoritesItems, activity.activity, activity.favoritesList);
							activity.favoritesList.setAdapter(activity.listAdapter);
						}else {
							activity.listAdapter.notifyDataSetChanged();
						}
						
						activity.favoritesList.onRefreshComplete();
					}
				}
				
				// Whatever was loaded, the list stays hidden unless tab 2 is the current tab.
				if(activity.currentTab != 2) {
					activity.favoritesList.setVisibility(View.GONE);
				}
			}else {
				ToastUtil.show(activity.activity, "获取信息失败,请稍后重试.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
	}

}
