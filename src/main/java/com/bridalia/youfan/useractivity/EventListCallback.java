/*
 * Rebuilds the online-event list from a server reply. The activity's shared events list is
 * cleared, refilled from result.events, and the adapter is created on the first load or notified
 * afterwards. Every path through success ends by completing the pull-to-refresh, while error and
 * failed do nothing.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import adapters.EventListAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback implements OperatorCallback {
	final HostOnlineEventActivity activity;

	EventListCallback(HostOnlineEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {

	}

	@Override
	public void failed() {

	}

	@Override
	public void success(List result) {
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			// Clearing first means a parse failure leaves the list empty, and the catch block
			// shows that by notifying the adapter if one exists.
			activity.events.clear();
			obj = new JSONObject(groupId);
			JSONObject result2 = obj.getJSONObject("result");
			JSONArray jsonArray = result2.getJSONArray("events");
			for (int i = 0; i < jsonArray.length(); i++) {
				Event event = new Event(jsonArray.getJSONObject(i));
				activity.events.add(event);
			}

			if (activity.eventAdapter == null) {
				activity.eventAdapter = new EventListAdapter(activity.events, activity,
						activity.eventList, new EventActionListener(this));
				activity.eventList.setAdapter(activity.eventAdapter);
				activity.eventList.onRefreshComplete();
			} else {
				activity.eventAdapter.notifyDataSetChanged();
				activity.eventList.onRefreshComplete();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.eventAdapter != null) {
				activity.eventAdapter.notifyDataSetChanged();
			}
			activity.eventList.onRefreshComplete();
		}
	}

}
