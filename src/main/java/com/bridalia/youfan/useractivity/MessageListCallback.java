/*
 * Loads the host's message list into the host-dynamic screen. On status 0 with a positive
 * messages_count, it rebuilds activity.messages from the messages array. The first load creates
 * the adapter and row listeners, and later loads hand the list to the existing adapter. Every
 * other outcome (zero count, bad status, parse error, failure or error) empties the list and
 * refreshes it, but only when an adapter already exists.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback implements OperatorCallback {
	final HostDyanmicActivity activity;
	
	MessageListCallback(HostDyanmicActivity context) {
		activity = context;
	}
	
	@Override
	public void success(List requests) {
		String result = (String) requests.get(0);

		try {
			JSONObject obj = new JSONObject(result);
			int status = obj.getInt("status");
			if (status == 0) {
				JSONArray array = obj.getJSONObject("result").getJSONArray(
						"messages");
				// The count, not the array length, decides: a count of 0 empties the list even if
				// the array has entries.
				int count = obj.getJSONObject("result").getInt("messages_count");
				if (array != null && count > 0) {
					activity.messages.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						Message message = new Message(temp);
						activity.messages.add(message);
					}
					if (activity.adapter == null) {
						activity.adapter = new FriendRequestAdapter(activity.messages,
								activity.activity, activity.listView);
						activity.listView.setAdapter(activity.adapter);
						activity.listView.setOnItemClickListener(new EmptyItemClickListener(this));
						// Listeners are attached only together with the first adapter, so later
						// reloads keep the same handlers. The long-press one is the path to
						// deleting a message.
						activity.listView.setOnItemLongClickListener(new MessageLongClickListener(this));
					} else
						activity.adapter.setItems(activity.messages, true);
				} else {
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

	@Override
	public void failed() {
		if (activity.adapter != null) {
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void error() {
		if (activity.adapter != null) {
			activity.messages.clear();
			activity.adapter.notifyDataSetChanged();
		}
	}

}
