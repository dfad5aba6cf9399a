/*
 * Loads a home theme page: the reply's result fills the header title, event count and description,
 * then each element of the events array becomes an Event in the list. The first load creates the
 * EventListAdapter with an EventActionListener and attaches it to the list; later loads hand the
 * new events to the existing adapter. Every path ends by dismissing the loading dialog.
 */
package com.bridalia.youfan;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import adapters.EventListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeThemeLoadCallback implements OperatorCallback {
	final HomeThemeActivity activity;

	HomeThemeLoadCallback(HomeThemeActivity homeThemeActivity) {
		this.activity = homeThemeActivity;
	}

	@Override
	public void error() {
		this.activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		this.activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		try {
			JSONObject result = new JSONObject(
					(String) response).getJSONObject("result");
			this.activity.headerTitle.setText(result.getString("title"));
			this.activity.headerCity.setText(result
					.getString("event_count") + "个饭局");
			this.activity.headerTime.setText(result
					.getString("description"));
			JSONArray eventsJson = result.getJSONArray("events");
			ArrayList events = new ArrayList();
			for (int i = 0; i < eventsJson.length(); i++) {
				events.add(new Event(eventsJson.getJSONObject(i)));
			}
			// The adapter is built only on the first load; later reloads keep the same adapter and
			// listener and swap in the new list through setItems.
			if (this.activity.themeAdapter == null) {
				this.activity.themeAdapter = new EventListAdapter(
						events, this.activity.activity,
						this.activity.eventList, 
						new EventActionListener(this));
				this.activity.eventList.setAdapter(this.activity.themeAdapter);
			} else {
				this.activity.themeAdapter.setItems(events, true);
			}
			this.activity.mLdDialog.dismiss();

		} catch (JSONException e) {
			// A malformed reply can leave header fields already set by earlier lines of the try
			// block while the list stays unchanged.
			e.printStackTrace();
			this.activity.mLdDialog.dismiss();
		}
	}
}
