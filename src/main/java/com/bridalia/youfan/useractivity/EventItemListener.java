/*
 * Routes taps from the events list adapter that FavoriteEventsCallback builds. Only opening an
 * event has an effect; the other callbacks do nothing.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import adapters.EventListActionListener;

class EventItemListener implements EventListActionListener {
	final FavoriteEventsCallback callback;
	
	EventItemListener(FavoriteEventsCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onEventOpen(Event event) {
		// The intent carries the event's host id, not the event id, under the key hostid, the same
		// key HostItemClickListener uses.
		Intent intent = new Intent(callback.activity.activity, HostInfoActivity.class);
		intent.putExtra("hostid", event.getHost_id());
		callback.activity.startActivity(intent);
	}

	@Override
	public void onEventClick(Event event, int index) {
		
	}

	@Override
	public void onCollectClick(Event event, int index, ImageView collectButton) {
		
	}

	@Override
	public void onAttentionClick(Event event, int index) {
	}

	@Override
	public void onFollowClick(Event event, int index) {
		
	}

}
