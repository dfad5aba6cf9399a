/*
 * Routes clicks from the theme event list back to HomeThemeActivity: follow, collect and event
 * taps first check the stored login flag and, if the user is not logged in, start login with
 * request code 666 instead of acting. Opening an event shows the host's page without a login
 * check, and the follow-click and refresh callbacks do nothing.
 */
package com.bridalia.youfan;

import android.content.Intent;
import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.util.HXPreferenceUtils;
import adapters.EventListActionListener;
import com.bridalia.youfan.useractivity.HostInfoActivity;

class EventActionListener implements EventListActionListener {
	final HomeThemeLoadCallback parent;

	EventActionListener(HomeThemeLoadCallback loadCallback) {
		this.parent = loadCallback;
	}

	@Override
	public void onAttentionClick(Event event, int position) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			this.parent.activity.startLoginForResult(666);
		} else
			this.parent.activity.followHost(event, position);
	}

	@Override
	public void onCollectClick(Event event, int position,
			ImageView imageView) {
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			this.parent.activity.startLoginForResult(666);
		} else
			this.parent.activity.toggleFavorite(imageView, event, 1,
					position);
	}

	@Override
	public void onEventClick(Event event, int position) {
		// A tap on the event body goes through the same toggleFavorite path as the collect button,
		// but with action type 2 and no icon to animate, while the collect button passes type 1.
		if (!HXPreferenceUtils.getInstance().getUserIsLogin()) {
			this.parent.activity.startLoginForResult(666);
		} else
			this.parent.activity.toggleFavorite(null, event, 2,
					position);
	}

	@Override
	public void onEventOpen(Event event) {
		Intent intent = new Intent(this.parent.activity.activity,
				HostInfoActivity.class);
		// The host id is the only extra HostInfoActivity receives, under the key "hostid".
		intent.putExtra("hostid", event.getHost_id());
		this.parent.activity.startActivity(intent);
	}

	@Override
	public void onFollowClick(Event event, int position) {
	}

	@Override
	public void onRefresh() {
	
	}
}
