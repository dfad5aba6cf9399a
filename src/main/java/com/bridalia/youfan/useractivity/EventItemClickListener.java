/*
 * Opens the dinner table detail screen for a tapped list row. It passes the event id under the
 * params1 extra and starts the screen for a result under request code 8888.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.dinnerpartyactivity.DinnerTableInfoActivity;

class EventItemClickListener implements AdapterView.OnItemClickListener {

	private final HostOnlineEventActivity activity;

	EventItemClickListener(HostOnlineEventActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Event event = (Event) parent.getAdapter().getItem(position);
		// A null item is ignored, so no screen opens.
		if (event != null) {
			Intent intent = new Intent(activity, DinnerTableInfoActivity.class);
			intent.putExtra("yt.intent.params1", event.getId());
			
			activity.startActivityForResult(intent, 8888);

		}
	}
}
