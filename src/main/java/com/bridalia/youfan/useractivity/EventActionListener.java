/*
 * Routes item actions from the event list adapter back to the online-event activity, reached
 * through the list callback's activity field. Favorite and follow actions check the stored login
 * flag first and ask the activity for a login when the user is not signed in. The open and detail
 * actions skip that check.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import adapters.EventListActionListener;

class EventActionListener implements EventListActionListener {

	private final EventListCallback eventListCallback;

	EventActionListener(EventListCallback eventListCallback) {
		this.eventListCallback = eventListCallback;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onEventOpen(Event event) {
		Intent intent = new Intent(eventListCallback.activity.context,
				HostInfoActivity.class);
		intent.putExtra("hostid", event.getHost_id());
		eventListCallback.activity.startActivity(intent);

	}

	@Override
	public void onEventClick(Event event, int index) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			// The same request code 666 is passed by all three login-gated actions.
			eventListCallback.activity.requestLogin(666);
		} else {
			// Item clicks pass no icon view and type 0, while collect clicks pass the tapped icon
			// and type 1, so the activity can tell the two apart.
			eventListCallback.activity.toggleFavorite(null, event, 0, index);
		}
	}

	@Override
	public void onCollectClick(Event event, int index, ImageView collect) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			eventListCallback.activity.requestLogin(666);
		} else {
			eventListCallback.activity.toggleFavorite(collect, event, 1, index);
		}
	}

	@Override
	public void onAttentionClick(Event event, int index) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			eventListCallback.activity.requestLogin(666);
		} else {
			eventListCallback.activity.followHost(event, index);
		}

	}

	@Override
	public void onFollowClick(Event event, int index) {
		eventListCallback.activity.openEventDetail(event);
	}

}
