/*
 * Turns taps in the attended-event list into actions on FriendInDinnerActivity, reached through
 * the callback's activity field. An event tap opens HostInfoActivity for the event's host, and an
 * item tap calls favorite with the event, 2 and the tap type. Attention and image taps do nothing.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.widget.ImageView;

import adapters.EventActionListener;

import com.bridalia.common.entity.Event;

class AttendedEventClickListener implements EventActionListener {
	final AttendEventsCallback callback;
	
	AttendedEventClickListener(AttendEventsCallback attendEventsCallback) {
		this.callback = attendEventsCallback;
	}

	@Override
	public void onEventClick(Event event) {
		Intent intent = new Intent(callback.activity.activity,
				HostInfoActivity.class);
		intent.putExtra("hostid", event.getHost_id());
		callback.activity.startActivity(intent);
	}

	@Override
	public void onAttentionClick(Event event, int position) {

	}

	@Override
	public void onEventImageClick(Event event, int type, ImageView imageView) {

	}

	@Override
	public void onEventItemClick(Event event, int type) {
		callback.activity.favorite(null, event, 2, type);
	}

}
