/*
 * Fills FriendPersonDyanmicActivity's message list from a server reply and keeps the activity's
 * messages list and adapter in step. A status of 0 with a positive messages_count rebuilds the
 * list from the "messages" array. The first such load creates a FriendRequestAdapter and an item
 * listener, and later loads hand the list to setItems. Any other outcome clears the list, but only
 * when an adapter already exists: an empty result, a non-zero status, bad JSON, error or failure.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendMessagesLoadCallback implements OperatorCallback {
	final FriendPersonDyanmicActivity activity;
	
	FriendMessagesLoadCallback(FriendPersonDyanmicActivity friendPersonDyanmicActivity) {
		this.activity = friendPersonDyanmicActivity;
	}

	@Override
	public void error() {
		if (activity.adapter != null) {
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void failed() {
		if (activity.adapter != null) {
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void success(List contents) {
		
		String content = (String) contents.get(0);
		try {
			JSONObject json = new JSONObject(content);
			int status = json.getInt("status");
			if (status == 0) {// 正确
				JSONArray messages = json.getJSONObject("result").getJSONArray("messages");
				// messages_count, not the array length, decides whether anything is shown; a count
				// of 0 clears the list even if the array has entries, while a positive count adds
				// every entry the array holds.
				int messages_count = json.getJSONObject("result").getInt("messages_count");
				
				if (messages != null && messages_count > 0) {
					// Clearing before the loop makes each reply replace the list instead of
					// appending to it.
					activity.messages.clear();
					for (int i = 0; i < messages.length(); i++) {
						Message message = new Message(messages.getJSONObject(i));
						activity.messages.add(message);
					}
					if (activity.adapter == null) {
						
						activity.adapter = new FriendRequestAdapter(activity.messages, activity.activity, activity.listView);
						activity.listView.setAdapter(activity.adapter);
						activity.listView
						.setOnItemClickListener(new FriendMessageItemClickListener(this));
					} else {
						
						activity.adapter.setItems(activity.messages, true);
					}
				} else {
					// With no adapter yet, no rows have been shown, so the empty case leaves the
					// list untouched.
					if (activity.adapter != null) {
						activity.messages.clear();
						activity.adapter.notifyDataSetChanged();
					}
				}
			} else {

				if (activity.adapter != null) {
					activity.messages.clear();
					activity.adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			if (activity.adapter != null) {
				activity.messages.clear();
				activity.adapter.notifyDataSetChanged();
			}
			e.printStackTrace();
		}
		
	}

}
